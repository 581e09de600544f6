package com.jetbrains.thinclient.connection

/** Settings of the thin client: the options it sends the host in the handshake. */
class ClientSettings {
  @Volatile var handshakeOptions: String = ""

  companion object {
    private val instance = ClientSettings()

    fun getInstance(): ClientSettings = instance
  }
}
