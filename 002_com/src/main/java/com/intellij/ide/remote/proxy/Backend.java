package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.Item;

// The backend behind the remote-session dialogs: names items, holds their licence sources and is told of choices.
public interface Backend {
  String getDisplayName(Item item);

  String nameOf(Item item);

  Item getSettings(int keyHigh, char keyMid, short keyLow);

  boolean showSubscriptionPromoFlag(Item item, long key);
}
