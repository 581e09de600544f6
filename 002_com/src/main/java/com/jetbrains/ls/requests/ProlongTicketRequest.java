package com.jetbrains.ls.requests;

// Asks the licence server to prolong a ticket.
public class ProlongTicketRequest extends AbstractRequest {
  private final String[] details;

  public ProlongTicketRequest(long salt, String first, String second, String third, String fourth, String fifth, String sixth) {
    super(salt);
    this.details = new String[]{first, second, third, fourth, fifth, sixth};
  }
}
