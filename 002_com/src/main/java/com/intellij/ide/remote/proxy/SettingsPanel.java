package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.session.DialogSettings;
import javax.swing.JPanel;

// The settings strip CodeWithMeDialog puts in its south panel, bound to the dialog's product-list model.
final class SettingsPanel extends JPanel {
  final long key;
  final DialogSettings settings;

  SettingsPanel(long key, DialogSettings settings) {
    this.key = key;
    this.settings = settings;
  }
}
