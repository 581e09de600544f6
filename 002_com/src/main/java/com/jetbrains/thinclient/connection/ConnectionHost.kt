package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.n.p
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker

/** What a connection controller works for: the session's lifetime, wire-state store, description and ping. */
class ConnectionHost(
  val lifetime: Lifetime,
  val wireStateStore: p,
  val sessionInfo: ClientSessionInfo,
  val pingTracker: ProtocolPingTracker,
)

/** Kind of the client session, as the usage statistics name it. */
data class ClientSessionInfo(val sessionType: String, val connectionType: String, val transportType: String)
