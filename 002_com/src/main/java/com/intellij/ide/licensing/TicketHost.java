package com.intellij.ide.licensing;

// Who hosts a ticket client: gives the client its session.
public interface TicketHost {
  Object getSession(long key);
}
