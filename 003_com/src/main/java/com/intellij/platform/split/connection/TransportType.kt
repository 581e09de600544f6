package com.intellij.platform.split.connection

/** The kinds of transport a split connection runs over (the network packages of this part). */
enum class TransportType {
  SOCKET, TURN, QUIC;

  /** The name the logs give the transport. */
  val stringId: String get() = name.lowercase()
}
