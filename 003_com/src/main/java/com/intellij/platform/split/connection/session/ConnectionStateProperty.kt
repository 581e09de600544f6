package com.intellij.platform.split.connection.session

import com.jetbrains.rd.util.reactive.Property

/** Connection state of a transport, starting as connecting. */
class ConnectionStateProperty : Property<ConnectionState>(ConnectingConnectionState) {
  /** Takes [state] only while the connection is still connecting or idle. */
  @Synchronized
  fun updateValue(state: ConnectionState): Boolean {
    if (value != ConnectingConnectionState && value != ConnectionStateIdle) return false
    value = state
    return true
  }

  companion object {
    fun isActive(property: ConnectionStateProperty): Boolean =
      property.value.let { it == ConnectingConnectionState || it == ConnectionStateIdle || it == ConnectedConnectionState }

    fun isConnected(property: ConnectionStateProperty): Boolean = property.value == ConnectedConnectionState
  }
}
