package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.PortSettings
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Path

/** Unattended mode of the host: it listens for clients on a port and opens projects for them. */
class UnattendedModeManagerImpl {
  /** Where the host listens: (host name, port). */
  class InitializationData(val address: Pair<String, Int>)

  @Volatile
  var isUnattendedMode: Boolean = false
    private set

  @Volatile
  private var serverSocket: ServerSocket? = null

  /** Project folder -> project, for the host's project opener. */
  var projectOpener: (String) -> Project = { error("no project can be opened at $it") }

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  /** Starts listening on [address] (the loopback address if null) and [port]. */
  @Synchronized
  fun initUnattendedMode(address: InetAddress?, port: PortSettings): InitializationData {
    check(serverSocket == null) { "unattended mode is already initialised" }
    val socket = ServerSocket()
    try {
      socket.bind(InetSocketAddress(address ?: InetAddress.getLoopbackAddress(), port.portNumber))
    } catch (e: Throwable) {
      socket.close()
      throw e
    }
    serverSocket = socket
    return InitializationData(socket.inetAddress.hostAddress to socket.localPort)
  }

  /** The direct link clients join with, once the host listens. */
  fun remoteDevDirectLink(): String? = serverSocket?.let { "tcp://${it.inetAddress.hostAddress}:${it.localPort}" }

  fun openProject(path: String): Project = projectOpener(Path.of(path).toAbsolutePath().toString())

  companion object {
    private val instance = UnattendedModeManagerImpl()

    /** The link the client of the opened project is started with. */
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("UNATTENDED_HOST_PROJECT_LINK_KEY")

    /** Whether every project the host opens is trusted; the system property unattended.trust.all.projects sets it. */
    val shouldTrustAllProjects: Boolean get() = toBooleanWithNumerics(System.getProperty("unattended.trust.all.projects")) == true

    fun getInstance(): UnattendedModeManagerImpl = instance

    /** "true"/"1" -> true, "false"/"0" -> false, anything else -> null. */
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }
  }
}
