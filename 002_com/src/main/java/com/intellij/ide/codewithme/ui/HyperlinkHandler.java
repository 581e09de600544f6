package com.intellij.ide.codewithme.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

// Listens to the links of PermissionsPanel's details text (the key of the panel call it would make is hidden).
class HyperlinkHandler implements HyperlinkListener {
  final PermissionsPanel panel;

  HyperlinkHandler(PermissionsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
  }
}
