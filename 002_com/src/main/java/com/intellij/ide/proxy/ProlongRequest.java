package com.intellij.ide.proxy;

// A request to prolong one ticket of a ticket client.
final class ProlongRequest {
  private final TicketSession client;
  private final long key;
  private final String ticketId;
  private final Ticket ticket;

  ProlongRequest(TicketSession client, long key, String ticketId, Ticket ticket) {
    this.client = client;
    this.key = key;
    this.ticketId = ticketId;
    this.ticket = ticket;
  }
}
