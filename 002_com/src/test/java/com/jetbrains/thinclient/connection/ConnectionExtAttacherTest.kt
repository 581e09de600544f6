/*
 * Checks that attaching a connection extension model registers it with the host server under the
 * connection's protocol.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.model.ConnectionInfo
import com.intellij.platform.split.connection.model.ProductInfo
import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel
import com.jetbrains.rd.framework.Protocol
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class ConnectionExtAttacherTest {
  @Test
  fun bindsTheModelToTheConnectionsProtocol() = runBlocking {
    val protocol = Protocol()
    val connection = ClientConnection(ConnectionInfo("session", false), ProductInfo(false, emptyList(), "1", "1.0"), protocol, null)
    val model = CodeWithMeConnectionExtModel()
    // After attach, the server's map must hold this very model instance for this protocol.
    ConnectionExtAttacher(model, connection).attach()
    assertSame(model, ThinClientHost.server.connectionModels[protocol])
  }
}
