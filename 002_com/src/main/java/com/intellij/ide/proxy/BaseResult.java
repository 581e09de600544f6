package com.intellij.ide.proxy;

// Raised when a signed licence entry does not validate (ProtectedSettings).
public class BaseResult extends Exception {
  public BaseResult(String message, long key) {
    super(message);
  }
}
