package com.intellij.platform.split.connection.session

/** State of one connection: connecting (initial), idle, connected, failed or closed. */
sealed interface ConnectionState

/** The initial state: the connection is being set up. */
object ConnectionStatus : ConnectionState {
  /** The state shown for a client without a wire. */
  val DISCONNECTED: ConnectionState get() = ClosedConnectionState
}

object ConnectionStateIdle : ConnectionState

object ConnectionStateConnected : ConnectionState

object ClosedConnectionState : ConnectionState

class ConnectionStateFailed(val error: Throwable) : ConnectionState {
  override fun toString(): String = "Failed($error)"
}

/** The name the transports use for the initial state. */
typealias ConnectingConnectionState = ConnectionStatus

/** The name the transports use for the connected state. */
typealias ConnectedConnectionState = ConnectionStateConnected
