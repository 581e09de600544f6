package com.intellij.ide.proxy;

// Obtaining a ticket failed; carries the text and, where known, a solution.
public class ReusableTicket extends Exception {
  private final String solution;

  public ReusableTicket(String message) {
    this(message, null);
  }

  public ReusableTicket(String message, String solution) {
    super(message);
    this.solution = solution;
  }
}
