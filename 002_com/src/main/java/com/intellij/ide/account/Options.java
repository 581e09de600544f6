package com.intellij.ide.account;

import com.intellij.ide.remote.Item;

// The licensing options of a product item (ModelService.findFirst).
public final class Options {
  private final Item item;
  private final long key;

  public Options(int keyHigh, char keyMid, Item item, short keyLow) {
    this.item = item;
    this.key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
  }
}
