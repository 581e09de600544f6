// Stand-in for the host IDE platform: switches the icon loader on.
package com.intellij.ui;

public final class IconManager {
  private static volatile boolean active;

  private IconManager() {
  }

  public static void activate(Object loader) {
    active = true;
  }

  public static boolean isActive() {
    return active;
  }
}
