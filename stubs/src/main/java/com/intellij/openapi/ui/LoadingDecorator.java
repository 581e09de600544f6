// Stand-in for the host IDE platform: wraps a component and marks it as loading.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import javax.swing.JComponent;

public class LoadingDecorator {
  private final JComponent component;
  private String loadingText;
  private boolean loading;

  public LoadingDecorator(JComponent component, Disposable parent, int startDelayMs) {
    this.component = component;
  }

  public void setLoadingText(String text) {
    loadingText = text;
  }

  public JComponent getComponent() {
    return component;
  }

  public void startLoading(boolean takeSnapshot) {
    loading = true;
  }

  public void stopLoading() {
    loading = false;
  }

  public boolean isLoading() {
    return loading;
  }
}
