package com.jetbrains.thinclient.connection

import java.net.URI

/** What a thin client connects to: the link it was asked to open. */
data class ConnectionSettings(val url: URI) {
  /** The host endpoint of the link (host and port). */
  val host: String get() = url.authority ?: url.toString()
}
