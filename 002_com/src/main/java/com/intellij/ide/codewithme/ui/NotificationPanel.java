package com.intellij.ide.codewithme.ui;

import java.awt.BorderLayout;
import javax.swing.JPanel;

// A page panel whose content is built by the subclass, with an optional banner.
abstract class NotificationPanel<T> extends Resources<T> {
  NotificationPanel(long key, T model) {
    super((int) (key >>> 32), (char) (key << 32 >>> 48), (short) (key << 48 >>> 48), model);
    setLayout(new BorderLayout());
  }

  abstract JPanel createContentPanel(int keyHigh, char keyMiddle, short keyLow);

  int getMode(int keyHigh, char keyMiddle, short keyLow) {
    return 0;
  }

  protected boolean isBannerEnabled() {
    return false;
  }

  @Override
  void onEnabledChanged(int keyHigh, char keyMiddle, short keyLow) {
  }
}
