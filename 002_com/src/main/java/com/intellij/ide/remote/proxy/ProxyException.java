package com.intellij.ide.remote.proxy;

// A call of the account session failed.
public class ProxyException extends Exception {
  public ProxyException(String message) {
    super(message);
  }
}
