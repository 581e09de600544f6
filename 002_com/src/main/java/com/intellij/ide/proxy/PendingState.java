package com.intellij.ide.proxy;

// No ticket was obtained; the server's message says why.
public class PendingState extends Exception {
  public PendingState(String message) {
    super(message);
  }
}
