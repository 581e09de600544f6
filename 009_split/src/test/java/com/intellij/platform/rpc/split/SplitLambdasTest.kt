package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.Protocol
import fleet.rpc.core.Transport
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class SplitLambdasTest {
  @Test
  fun protocolLambdasSupplyTheirProtocolAndConnectRunsTheBodyWithTheTransport() = runBlocking {
    val client = Protocol("client")
    val server = Protocol("server")
    assertSame(client, ClientProtocolLambda(client).invoke())
    assertSame(server, ServerProtocolLambda(server).invoke())

    val channel = Channel<Any>(1)
    val transport = object : Transport {
      override val outgoing = channel
      override val incoming = channel
    }
    coroutineScope {
      ConnectLambda({ t -> t.outgoing.send("hello") }, transport).invoke(this)
    }
    assertEquals("hello", channel.receive())
  }
}
