// Stand-in for the host IDE platform: wraps a component; this host shows no loading state.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import javax.swing.JComponent;

public class LoadingDecorator {
  private final JComponent component;

  public LoadingDecorator(JComponent component, Disposable parent, int startDelayMs) {
    this.component = component;
  }

  public void setLoadingText(String text) {
  }

  public JComponent getComponent() {
    return component;
  }

  public void startLoading(boolean takeSnapshot) {
  }

  public void stopLoading() {
  }
}
