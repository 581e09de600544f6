package com.intellij.ide.proxy;

// The handler of JsonDispatcher.invokeWithArgs: collects the values for the given contexts.
final class ArgsBundle implements JsonHandler {
  private final InvokeContext[] contexts;
  private final InvokeContext context;
  private final long key;

  ArgsBundle(InvokeContext[] contexts, InvokeContext context, int keyHigh, char keyMid, short keyLow) {
    this.contexts = contexts;
    this.context = context;
    this.key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
  }
}
