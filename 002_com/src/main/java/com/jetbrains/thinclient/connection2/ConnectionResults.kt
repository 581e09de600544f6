package com.jetbrains.thinclient.connection2

/** The link was taken over by the connection that already runs to [url]. */
class ConnectionAccepted(private val url: java.net.URI) : Connectable {
  override val description: String get() = "already connected to $url"

  override suspend fun connect() {}
}

/** The link cannot be connected to: [reason]. */
class ConnectionError(val reason: String) : Connectable {
  override val description: String get() = reason

  override suspend fun connect() {}
}

/** The host speaks another protocol version than this client. */
class VersionMismatch(val expectedBuild: String, val actualBuild: String) : Connectable {
  override val description: String get() = "protocol $actualBuild, client speaks $expectedBuild"

  override suspend fun connect() {}
}
