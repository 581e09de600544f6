package com.intellij.platform.split.connection.n

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.connection.ClientTransport

/**
 * Wire-state store of one client session: its ids, the transport attached to it and the wire state.
 * [V] gives the session id; [clientId] and [wireState] the other two values the controller reads.
 */
class p(val name: String, private val sessionId: String, private val clientId: ClientId) {
  private val state = Property<f>(G)
  @Volatile private var attached: ClientTransport? = null
  @Volatile private var current: ClientTransport? = null

  fun V(): String = sessionId

  fun clientId(): ClientId = clientId

  fun wireState(): IPropertyView<f> = state

  /** Attaches a transport whose handshake was accepted: the wire is connected. */
  fun V(transport: ClientTransport) {
    attached = transport
    state.value = H
  }

  /** Makes the attached transport the current one and closes the one it replaces. */
  fun n() {
    val previous = current
    current = attached
    if (previous != null && previous !== current) previous.V().S()
  }
}
