/*
 * Watches the controller's wire state and mirrors each change into ConnectionService.reporter as a
 * ConnectionStateKind, which toStateKind maps. Reaching H also resets the shared reconnect
 * backoff, so the next wait starts again from the initial 1 second.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.n.A
import com.intellij.platform.split.connection.n.G
import com.intellij.platform.split.connection.n.H
import com.intellij.platform.split.connection.n.a
import com.intellij.platform.split.connection.n.f
import com.intellij.platform.split.connection.n.o
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.policy.ReconnectPolicy
import com.jetbrains.thinclient.connection.service.ConnectionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Reports every wire state of the controller's session as a connection state, while [scope] is active. */
internal suspend fun ConnectionController.observeConnectionState(settings: ConnectionSettings, scope: CoroutineScope) {
  logger<ConnectionController>().debug { "watching the wire state of the connection to ${settings.host}" }
  var last: f? = null
  while (scope.isActive) {
    // Takes the next value that is not the very same object as the last one handled, so one state
    // object is not reported twice in a row.
    val state = host.wireStateStore.wireState().nextValue { it !== last }
    last = state
    if (state === H) ReconnectPolicy.instance.backoff().reset()
    ConnectionService.reporter.report(toStateKind(state))
  }
}

/**
 * G, H and o are matched as single objects, a and A by type, so any instance of those two classes
 * maps to Faulted or Closed.
 */
internal fun toStateKind(state: f): ConnectionStateKind = when (state) {
  G -> ConnectionStateKind.Connecting
  H -> ConnectionStateKind.Connected
  is a -> ConnectionStateKind.Faulted
  is A -> ConnectionStateKind.Closed
  o -> ConnectionStateKind.NotConnected
}
