package com.jetbrains.thinclient.connection.lifecycle

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionExitCode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/** Follows a client's connection state; once the connection is over, the exit code is sent. */
abstract class ConnectionStateHandlerBase(protected val scope: CoroutineScope) {
  /** The code the client exits with, once sent. */
  val exitCode = CompletableDeferred<Int>()

  /** Names the session in log lines. */
  abstract fun getSessionTag(): String

  suspend fun handleConnectionState(state: ConnectionStateKind) {
    if (state is ConnectionStateKind.Terminated) sendExitCode(state.exitCode)
  }

  fun sendExitCode(exitCode: Int) {
    this.exitCode.complete(exitCode)
  }

  fun codeOf(exitCode: Int): ConnectionExitCode = ConnectionExitCode.entries.firstOrNull { it.exitCode() == exitCode } ?: ConnectionExitCode.UNKNOWN
}
