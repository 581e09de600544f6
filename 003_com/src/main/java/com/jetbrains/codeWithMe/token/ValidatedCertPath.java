/*
 * Pairs a certificate path with its leaf certificate in two final fields. The constructor stores
 * both references as passed, and the getters return them unchanged, so the object itself never
 * changes.
 */
package com.jetbrains.codeWithMe.token;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** A certificate path that passed validation, with its leaf certificate. */
public final class ValidatedCertPath {
  private final X509Certificate certificate;
  private final CertPath certPath;

  public ValidatedCertPath(X509Certificate certificate, CertPath certPath) {
    this.certificate = certificate;
    this.certPath = certPath;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }

  public CertPath getCertPath() {
    return certPath;
  }
}
