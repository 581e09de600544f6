package com.intellij.ide.proxy;

// The parsed form of a signed licence entry's text; its visitors (ValidityCheck, PayloadExtractor, ...) read it.
public final class Session {
  private final long key;
  private final Object source;

  public Session(long key, Object source) {
    this.key = key;
    this.source = source;
  }
}
