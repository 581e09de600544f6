package com.intellij.ide.remote.proxy;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;

// The centre panel of the proxy dialog, shown for the backend's items.
final class CenterPanel extends JPanel implements Disposable {
  private final Backend owner;
  private final ProxyDialogView view;

  CenterPanel(long key, Backend owner, ProxyDialogView view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void dispose() {
  }
}
