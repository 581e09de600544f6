package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path

/** The local endpoint SSH clients on the host talk to as to an agent (SSH_AUTH_SOCK). */
interface SshAgentIpc : Closeable {
  val key: String
  val isOpen: Boolean
  val requesterProcessInfo: SshRequesterProcessInfo?

  fun open()

  /** Waits for the next SSH client. */
  fun accept(): Streams

  /** Removes what the endpoint left behind (e.g. the socket file). */
  fun cleanup()

  interface Streams : Closeable {
    val inputStream: InputStream
    val outputStream: OutputStream
  }
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}

/** Agent endpoints as Unix domain socket files. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String = Files.createTempDirectory("ssh-agent").resolve("agent.sock").toString()

  override fun create(key: String): SshAgentIpc = object : SshAgentIpc {
    private var channel: ServerSocketChannel? = null
    override val key = key
    override val isOpen: Boolean get() = channel?.isOpen == true
    override val requesterProcessInfo: SshRequesterProcessInfo? = null

    override fun open() {
      channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX).apply {
        try {
          bind(UnixDomainSocketAddress.of(key))
        }
        catch (e: Throwable) {
          close()
          throw e
        }
      }
    }

    override fun accept(): SshAgentIpc.Streams {
      val socket: SocketChannel = channel!!.accept()
      return object : SshAgentIpc.Streams {
        override val inputStream: InputStream = Channels.newInputStream(socket)
        override val outputStream: OutputStream = Channels.newOutputStream(socket)
        override fun close() = socket.close()
      }
    }

    override fun close() {
      channel?.close()
    }

    override fun cleanup() {
      Files.deleteIfExists(Path.of(key))
    }
  }
}

/** Agent endpoints as Windows named pipes: the JDK has no named pipe server, so none can be opened here. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = false

  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-" + ProcessHandle.current().pid()

  override fun create(key: String): SshAgentIpc = throw IOException("Named pipe agent endpoints are not available: $key")
}
