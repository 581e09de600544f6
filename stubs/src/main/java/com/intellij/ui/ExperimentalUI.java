// Stand-in for the host IDE platform: the new UI switch.
package com.intellij.ui;

public class ExperimentalUI {
  private static final ExperimentalUI INSTANCE = new ExperimentalUI();

  public static ExperimentalUI getInstance() {
    return INSTANCE;
  }

  public static boolean isNewUI() {
    return NewUiValue.isEnabled();
  }

  public void onStartRemoteDevelopmentSessionOnBackend() {
  }
}
