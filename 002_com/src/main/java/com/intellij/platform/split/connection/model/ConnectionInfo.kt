package com.intellij.platform.split.connection.model

/** What the host told the client about the session: its id and whether the client must hold a licence for it. */
class ConnectionInfo(private val sessionId: String, private val licenseRequired: Boolean) {
  fun sessionId(): String = sessionId

  fun isLicenseRequired(): Boolean = licenseRequired
}
