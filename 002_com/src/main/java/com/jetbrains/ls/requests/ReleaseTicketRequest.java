package com.jetbrains.ls.requests;

// Asks the licence server to release a ticket.
public class ReleaseTicketRequest extends AbstractRequest {
  private final String[] details;

  public ReleaseTicketRequest(long salt, String first, String second, String third, String fourth, String fifth, String sixth) {
    super(salt);
    this.details = new String[]{first, second, third, fourth, fifth, sixth};
  }
}
