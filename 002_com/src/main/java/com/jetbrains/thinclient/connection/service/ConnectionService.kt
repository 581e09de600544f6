package com.jetbrains.thinclient.connection.service

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The thin client's connection to the host and the state it reports. */
class ConnectionService {
  companion object {
    val reporter = ConnectionStateReporter()
  }
}

/** Holds the last reported state of the connection. */
class ConnectionStateReporter {
  private val current = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)
  val state: StateFlow<ConnectionStateKind> get() = current

  fun report(kind: ConnectionStateKind) {
    current.value = kind
  }
}
