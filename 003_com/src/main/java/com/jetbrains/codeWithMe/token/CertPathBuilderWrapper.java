package com.jetbrains.codeWithMe.token;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/** Opens the protected CertPathBuilder constructor to a given provider implementation. */
final class CertPathBuilderWrapper extends CertPathBuilder {
  CertPathBuilderWrapper(CertificatePathBuilder owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
