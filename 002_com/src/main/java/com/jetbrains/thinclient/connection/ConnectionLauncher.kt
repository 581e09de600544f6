/*
 * Runs a connection attempt on the IO dispatcher: connect passes the transport lifetime, settings
 * and optional progress window to connectLambda and returns its B result to the caller. getLog
 * exposes the single shared logger.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.V.B
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConnectionLauncher {
  private val LOG = logger<ConnectionLauncher>()

  fun getLog(): Logger {
    return LOG
  }

  suspend fun connect(
        transportLifetime: Lifetime,
        connectionSettings: ConnectionSettings,
        progressWindow: ConnectionProgressWindow?
    ): B {
      // withContext suspends the caller until connectLambda returns, so any exception it throws
      // reaches the caller of connect.
      return withContext(Dispatchers.IO) {
        connectLambda(
          transportLifetime,
          connectionSettings,
          progressWindow
        )
      }
    }
}
