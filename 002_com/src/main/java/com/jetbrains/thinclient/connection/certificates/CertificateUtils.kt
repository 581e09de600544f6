package com.jetbrains.thinclient.connection.certificates

import java.security.cert.X509Certificate

/** Reads values out of the host's certificate. */
object CertificateUtils {
  /** The text value of the extension [oid] (a DER string inside the extension's octet string); fails when it or the certificate is missing. */
  fun extensionValue(certificate: X509Certificate?, oid: String): String {
    checkNotNull(certificate) { "the host sent no certificate" }
    val octets = checkNotNull(certificate.getExtensionValue(oid)) { "the certificate has no extension $oid" }
    return String(content(content(octets)), Charsets.UTF_8)
  }

  /** The content of one DER element (tag, length, content). */
  private fun content(der: ByteArray): ByteArray {
    require(der.size >= 2) { "truncated DER element" }
    var length = der[1].toInt() and 0xff
    var start = 2
    if (length and 0x80 != 0) {
      val count = length and 0x7f
      length = 0
      repeat(count) { length = (length shl 8) or (der[start++].toInt() and 0xff) }
    }
    require(start + length <= der.size) { "truncated DER element" }
    return der.copyOfRange(start, start + length)
  }
}
