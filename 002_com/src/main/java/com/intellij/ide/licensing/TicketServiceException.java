package com.intellij.ide.licensing;

// A ticket call to the licence server failed.
public class TicketServiceException extends Exception {
  public TicketServiceException(String message) {
    super(message);
  }
}
