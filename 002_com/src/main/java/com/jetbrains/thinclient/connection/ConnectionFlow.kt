package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.service.ConnectionService
import com.jetbrains.thinclient.connection2.ClientConnection
import com.jetbrains.thinclient.connection2.Connectable
import com.jetbrains.thinclient.connection2.ConnectionAccepted
import com.jetbrains.thinclient.connection2.ConnectionError
import com.jetbrains.thinclient.connection2.VersionMismatch
import com.jetbrains.thinclient.link.ConnectionFlowArguments

/** Decides what a link leads to: a new client connection, the running one, or why it cannot be followed. */
object ConnectionFlow {
  /** Protocol version of this client; a link may name the host's as `protocol=N`. */
  const val PROTOCOL_VERSION = "1"

  fun connect(arguments: ConnectionFlowArguments): Connectable {
    val url = arguments.url
    if (url.host == null || url.port < 0) return ConnectionError("the link names no host and port: $url")
    val protocol = url.query?.split('&')?.firstOrNull { it.startsWith("protocol=") }?.substringAfter('=')
    if (protocol != null && protocol != PROTOCOL_VERSION) return VersionMismatch(PROTOCOL_VERSION, protocol)
    if (ConnectionService.getInstance().getConnection().isRunningTo(url)) return ConnectionAccepted(url)
    return ClientConnection(arguments.userName, url)
  }
}
