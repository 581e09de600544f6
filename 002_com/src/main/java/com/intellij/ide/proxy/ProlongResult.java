package com.intellij.ide.proxy;

// The outcome of prolonging a ticket.
enum ProlongResult {
  PROLONGED, NOT_PROLONGABLE, FAILED, RELEASED
}
