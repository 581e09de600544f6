package com.intellij.ide.remote.session;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

// One of the actions ProxyErrorHelper offers on a proxy error, titled as it names it.
final class ProxyAction extends AbstractAction {
  private final ProxyErrorHelper owner;

  ProxyAction(ProxyErrorHelper owner, String title) {
    super(title);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }
}
