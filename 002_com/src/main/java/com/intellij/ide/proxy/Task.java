package com.intellij.ide.proxy;

// The licence server refused a ticket with an error, a solution and an internal error text.
public class Task extends Exception {
  private final String error;
  private final String solution;
  private final String internalError;
  private final boolean controlling;

  public Task(String message, String error, String solution, String internalError, boolean controlling) {
    super(message);
    this.error = error;
    this.solution = solution;
    this.internalError = internalError;
    this.controlling = controlling;
  }
}
