package com.intellij.ide.proxy;

// Raised when a licence record does not pass the check.
public class LicenseCheckException extends Exception {
  public LicenseCheckException(String message) {
    super(message);
  }

  protected LicenseCheckException(String message, Throwable cause) {
    super(message, cause);
  }
}
