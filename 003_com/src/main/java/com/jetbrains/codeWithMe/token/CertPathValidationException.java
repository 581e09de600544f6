package com.jetbrains.codeWithMe.token;

/** Thrown when a certificate path cannot be built or does not validate. */
public class CertPathValidationException extends Exception {
  public CertPathValidationException(String message) {
    super(message);
  }

  public CertPathValidationException(String message, Throwable cause) {
    super(message, cause);
  }
}
