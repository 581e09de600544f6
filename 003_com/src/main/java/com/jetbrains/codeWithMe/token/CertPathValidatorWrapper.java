package com.jetbrains.codeWithMe.token;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/** Opens the protected CertPathValidator constructor to a given provider implementation. */
final class CertPathValidatorWrapper extends CertPathValidator {
  CertPathValidatorWrapper(CertificatePathBuilder owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
