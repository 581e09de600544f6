// Stand-in for the rd protocol model: the fingerprint a client keeps of one session with a server.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.net.URI

data class ClientFingerprint(val serverUri: URI, val clientId: String) {
  val fingerprint: String get() = "$clientId@$serverUri"

  companion object {
    fun from(serverUri: URI, clientId: String): ClientFingerprint = ClientFingerprint(serverUri, clientId)
  }
}
