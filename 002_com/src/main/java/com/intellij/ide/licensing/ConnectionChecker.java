package com.intellij.ide.licensing;

// A licence that checks its own connection needs (TicketSession tests its reporter's owner for one).
public interface ConnectionChecker {
}
