/*
 * Tests the split lambdas. The protocol lambdas must hand back the protocol they were built with.
 * ConnectLambda must call its body with the scope it is invoked on as receiver and with the
 * transport it was given.
 */
package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.Protocol
import fleet.rpc.core.Transport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class SplitLambdasTest {
  @Test
  fun protocolLambdasSupplyTheirProtocolAndConnectRunsTheBodyWithTheTransport() = runBlocking {
    val client = Protocol()
    val server = Protocol()
    assertSame(client, ClientProtocolLambda(client).invoke())
    assertSame(server, ServerProtocolLambda(server).invoke())

    // An empty object is enough, since the test checks only identity.
    val transport = object : Transport {}
    var received: Pair<CoroutineScope, Transport>? = null
    coroutineScope {
      val scope = this
      ConnectLambda({ t -> received = this to t }, transport).invoke(scope)
      assertSame(scope, received!!.first)
    }
    assertSame(transport, received!!.second)
  }
}
