// Stand-in for the host IDE platform: the SSH service's way to the user's running SSH agent.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.DataInputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.function.Supplier

class SshConnectionService {
  /** Gives a connector to the agent named by SSH_AUTH_SOCK with that socket's path, or null when no agent runs. */
  fun getAgentProxyConnectorFactory(): Supplier<Pair<Connector, String>?> = Supplier {
    val socket = System.getenv("SSH_AUTH_SOCK")?.takeIf { it.isNotBlank() && Files.exists(Path.of(it)) }
    socket?.let { UnixSocketAgentConnector(Path.of(it)) to it }
  }

  companion object {
    private val instance = SshConnectionService()

    @JvmStatic
    fun getInstance(): SshConnectionService = instance
  }
}

/** Talks the agent protocol over a Unix domain socket: one connection per request. */
class UnixSocketAgentConnector(private val socket: Path) : Connector {
  override fun getName(): String = "unix-socket"

  override fun isAvailable(): Boolean = Files.exists(socket)

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(socket))
        Channels.newOutputStream(channel).write(buffer.buffer, 0, buffer.length)
        val input = DataInputStream(Channels.newInputStream(channel))
        val length = input.readInt()
        buffer.reset()
        buffer.checkFreeSize(length)
        input.readFully(buffer.buffer, 0, length)
      }
    }
    catch (e: java.io.IOException) {
      throw AgentProxyException(e.toString())
    }
  }
}
