package com.intellij.ide.proxy;

// Asks the store for the date kept under an entry's name (ProtectedSettings.getIssuedAt).
final class DateRequest {
  private final String name;
  private final long key;

  DateRequest(String name, long key) {
    this.name = name;
    this.key = key;
  }
}
