package com.jetbrains.thinclient.ui

import com.jetbrains.thinclient.connection.service.ConnectionService

/** Ends the client's connection to the host. */
object DisconnectHelper {
  fun forceDisconnect() {
    ConnectionService.getInstance().getConnection().cancel()
  }
}
