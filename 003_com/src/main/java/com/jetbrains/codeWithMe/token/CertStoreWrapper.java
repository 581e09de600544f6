package com.jetbrains.codeWithMe.token;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/** Opens the protected CertStore constructor to a given provider implementation. */
final class CertStoreWrapper extends CertStore {
  CertStoreWrapper(CertificatePathBuilder owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters params) {
    super(spi, provider, type, params);
  }
}
