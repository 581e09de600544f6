package com.intellij.platform.split.connection.model.certificates

import org.ietf.jgss.Oid

/** Object ids of the extensions a host certificate carries. */
object CertificateOids {
  /** Names the OID of the licence-server extension; there is no built-in value. */
  const val LICENSE_SERVER_OID_PROPERTY = "split.connection.licenseServerOid"

  /** The OID under which the host certificate carries the licence-server URL; fails when it is not configured. */
  fun licenseServerOid(): Oid = Oid(checkNotNull(System.getProperty(LICENSE_SERVER_OID_PROPERTY)) { "$LICENSE_SERVER_OID_PROPERTY is not set" })
}
