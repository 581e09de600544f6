// Stand-in for the host IDE platform: whether the new UI is on.
package com.intellij.ui;

public final class NewUiValue {
  private static volatile Boolean override;

  private NewUiValue() {
  }

  public static void overrideNewUiForOneRemDevSession(boolean newUi) {
    override = newUi;
  }

  public static boolean isEnabled() {
    return override == null || override;
  }
}
