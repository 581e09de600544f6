// Stand-in for the host IDE platform: whether a screen reader is in use (the accessibility setting).
package com.intellij.util.ui.accessibility;

public final class ScreenReader {
  private static volatile boolean active = Boolean.getBoolean("ide.support.screenreaders.enabled");

  private ScreenReader() {
  }

  public static boolean isActive() {
    return active;
  }
}
