/*
 * Tests connecting to a host over loopback TCP. A byte written on the client transport must reach
 * the accepting socket, and ending the lifetime must close the connection. Connecting to a port
 * with nothing listening must fail with an IOException.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.nio.ByteBuffer
import java.nio.channels.ServerSocketChannel

class ConnectionLauncherTest {
  private val loopback = InetAddress.getLoopbackAddress()

  private fun settings(port: Int) = ConnectionSettings(URI("tcp", null, loopback.hostAddress, port, null, null, null))

  @Test
  fun connectsToTheHostAndClosesWithTheLifetime() = runBlocking {
    ServerSocketChannel.open().use { server ->
      server.bind(InetSocketAddress(loopback, 0))
      val lifetime = LifetimeDefinition()
      val connection = ConnectionLauncher.connect(lifetime, settings(server.socket().localPort), null)
      server.accept().use { peer ->
        connection.transport.V().output.writeByte(7)
        connection.transport.V().output.flush()
        val buffer = ByteBuffer.allocate(1)
        peer.read(buffer)
        assertEquals(7, buffer.get(0).toInt())
        lifetime.terminate()
        // A read of -1 means the peer saw the end of the stream, so terminating the lifetime
        // closed the client side.
        assertEquals(-1, peer.read(ByteBuffer.allocate(1)))
      }
    }
  }

  @Test
  fun failsWithTheOpeningErrorWhenTheHostDoesNotAnswer() {
    // The server socket is closed right after its port is read, so nothing listens on that port
    // any more.
    val port = ServerSocketChannel.open().use { it.bind(InetSocketAddress(loopback, 0)); it.socket().localPort }
    assertThrows(IOException::class.java) {
      runBlocking { ConnectionLauncher.connect(LifetimeDefinition(), settings(port), null) }
    }
  }
}
