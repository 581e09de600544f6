package com.intellij.ide.account;

// Who hands out floating-licence tickets for a product (ModelService.findHandler).
public interface TicketHost {
}
