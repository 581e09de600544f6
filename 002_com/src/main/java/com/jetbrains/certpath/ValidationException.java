package com.jetbrains.certpath;

// A certificate path that CertPathVerifier rejects.
public class ValidationException extends Exception {
  public ValidationException(CertPathVerifier verifier, String message) {
    super(message);
  }
}
