package com.intellij.ide.proxy;

import java.util.Date;

// What ProtectedSettings.saveRecord stores for an entry: its name, dates and whether it was forced.
final class AuthRecord {
  private final String name;
  private final Date expiry;
  private final long key;
  private final Date issued;
  private final boolean forced;

  AuthRecord(String name, Date expiry, long key, Date issued, boolean forced) {
    this.name = name;
    this.expiry = expiry;
    this.key = key;
    this.issued = issued;
    this.forced = forced;
  }
}
