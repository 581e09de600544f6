package com.intellij.platform.split.connection.network.quic

/** Address of a STUN or TURN server. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  val portNotNull: Int get() = port ?: DEFAULT_PORT

  enum class Protocol { STUN, TURN }

  private companion object {
    const val DEFAULT_PORT = 3478
  }
}
