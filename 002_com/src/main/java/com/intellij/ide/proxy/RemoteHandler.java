package com.intellij.ide.proxy;

import com.intellij.ide.account.TicketHost;
import com.intellij.ide.remote.Item;

// The local ticket host of ModelService, for its own product item.
final class RemoteHandler implements TicketHost {
  private final long key;
  private final Item item;

  RemoteHandler(long key, Item item) {
    this.key = key;
    this.item = item;
  }
}
