package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.service.ConnectionService
import com.jetbrains.thinclient.connection2.ClientConnection
import com.jetbrains.thinclient.connection2.Connectable
import com.jetbrains.thinclient.connection2.ConnectionAccepted
import com.jetbrains.thinclient.connection2.ConnectionError
import com.jetbrains.thinclient.connection2.VersionMismatch
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import java.net.URI

/** Decides what a link leads to: a new client connection, the running one, or why it cannot be followed. */
object ConnectionFlow {
  /** Protocol version of this client; a link may name the host's as `protocol=N`. */
  const val PROTOCOL_VERSION = "1"

  fun connect(arguments: ConnectionFlowArguments): Connectable {
    val url = arguments.url
    if (url.host == null || url.port < 0) return ConnectionError("the link names no host and port: $url")
    val protocol = url.linkParameter("protocol")
    if (protocol != null && protocol != PROTOCOL_VERSION) return VersionMismatch(PROTOCOL_VERSION, protocol)
    if (ConnectionService.getInstance().getConnection().isRunningTo(url)) return ConnectionAccepted(url)
    return ClientConnection(arguments.userName, url)
  }
}

/** The value of the link's query parameter [name] (`name=value`), if the link names one. */
internal fun URI.linkParameter(name: String): String? =
  query?.split('&')?.firstOrNull { it.startsWith("$name=") }?.substringAfter('=')
