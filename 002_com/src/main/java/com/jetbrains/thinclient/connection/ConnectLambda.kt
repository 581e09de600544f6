package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.V.B
import com.intellij.platform.split.connection.n.n.g.J
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow

/** Connects to the host of [settings]: resolves its transports and opens the first that answers, within [transportLifetime]. */
internal suspend fun connectLambda(transportLifetime: Lifetime, settings: ConnectionSettings, progress: ConnectionProgressWindow?): B {
  val selector = J(transportLifetime)
  selector.V(TransportResolver.resolve(transportLifetime, settings, progress).V())
  return B(selector.V(transportLifetime))
}
