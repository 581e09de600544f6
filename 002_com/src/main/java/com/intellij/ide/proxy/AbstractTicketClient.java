/*
 * Holds what every ticket client shares: a host, a key, a session and a string table, all final
 * and set once by the constructor. A concrete client supplies the four calls: decoding a string,
 * obtaining, prolonging and releasing a ticket.
 */
package com.intellij.ide.proxy;

import com.intellij.ide.licensing.TicketHost;

import java.util.function.Consumer;

// The base of a floating-licence ticket client: its host, session and strings, and the calls a client makes.
abstract class AbstractTicketClient {
  final TicketHost host;
  final long key;
  final Object session;
  final StringTable strings;

  AbstractTicketClient(TicketHost host, long key, Object session, StringTable strings) {
    this.host = host;
    this.key = key;
    this.session = session;
    this.strings = strings;
  }

  protected abstract String decodeString(int keyHigh, char keyMid, short keyLow);

  protected abstract ProlongResult prolongTicket(int keyHigh, char keyMid, short keyLow, Ticket ticket);

  protected abstract boolean releaseRemote(String accessToken, int keyHigh, String licenseId, char keyMid, short keyLow);

  /**
   * Each checked exception is one way obtaining can fail: PendingState, Task, ReusableTicket or
   * RetryState.
   */
  protected abstract Ticket obtainTicket(String licenseId, Consumer message, long traceId)
    throws PendingState, Task, ReusableTicket, RetryState;
}
