package com.intellij.ide.codewithme.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Listens to the URL field of LicenseServerPanel (the key of the panel call it would make is hidden).
class UrlFieldListener implements DocumentListener {
  final LicenseServerPanel panel;

  UrlFieldListener(LicenseServerPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
  }
}
