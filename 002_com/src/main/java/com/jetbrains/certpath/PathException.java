package com.jetbrains.certpath;

// A certificate path that CertPathVerifier rejects.
public class PathException extends Exception {
  public PathException(CertPathVerifier verifier, String message) {
    super(message);
  }
}
