package com.intellij.ide.remote.proxy;

import com.intellij.ide.dialogs.FeedbackSource;
import com.intellij.ide.remote.Item;

// Asks the account session for remote state on behalf of a page model (links page, subscriptions, trial survey).
public final class RemoteProxy {
  private final long key;
  private final FeedbackSource source;
  private final Backend backend;
  private final Item item;

  public RemoteProxy(int keyHigh, FeedbackSource source, Backend backend, char keyMid, Item item, short keyLow) {
    this.key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.source = source;
    this.backend = backend;
    this.item = item;
  }
}
