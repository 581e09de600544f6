// Stand-in for the host IDE platform: the appearance settings the plug-in reads.
package com.intellij.ide.ui;

public class UISettings {
  private static final UISettings INSTANCE = new UISettings();
  private volatile boolean showHelpTooltips = true;

  public static UISettings getInstance() {
    return INSTANCE;
  }

  public static boolean isIdeHelpTooltipEnabled() {
    return INSTANCE.showHelpTooltips;
  }

  public void setIdeHelpTooltipEnabled(boolean value) {
    showHelpTooltips = value;
  }
}
