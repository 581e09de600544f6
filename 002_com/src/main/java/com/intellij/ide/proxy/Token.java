package com.intellij.ide.proxy;

// The signature of a licence entry with the entry it signs (ProtectedSettings verifies it).
final class Token {
  private final long key;
  private final ProtectedSettings entry;
  private final byte[] signature;

  Token(long key, ProtectedSettings entry, byte[] signature) {
    this.key = key;
    this.entry = entry;
    this.signature = signature;
  }
}
