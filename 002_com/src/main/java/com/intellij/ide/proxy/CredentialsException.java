package com.intellij.ide.proxy;

// The proxy credentials could not be cleared.
public class CredentialsException extends Exception {
  public CredentialsException(String message) {
    super(message);
  }
}
