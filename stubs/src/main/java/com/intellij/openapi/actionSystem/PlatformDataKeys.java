// Stand-in for the host IDE platform: data keys of the platform.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.wm.StatusBar;

public final class PlatformDataKeys {
  public static final DataKey<StatusBar> STATUS_BAR = DataKey.create("STATUS_BAR");

  private PlatformDataKeys() {
  }
}
