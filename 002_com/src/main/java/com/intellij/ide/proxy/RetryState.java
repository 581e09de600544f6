package com.intellij.ide.proxy;

// The ticket response could not be checked; the request may be retried.
public class RetryState extends Exception {
  public RetryState() {
  }

  public RetryState(String message) {
    super(message);
  }
}
