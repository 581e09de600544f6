package com.intellij.ide.proxy;

// The handler of JsonDispatcher.readStringValue: keeps the string found at one path.
final class StringArgs implements JsonHandler {
  private final long key;
  private final String path;
  private final InvokeContext context;
  private String value;

  StringArgs(long key, String path, InvokeContext context) {
    this.key = key;
    this.path = path;
    this.context = context;
  }
}
