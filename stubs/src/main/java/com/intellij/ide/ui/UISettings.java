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

  /** The fractional-metrics hint for editor text: on only when the system property editor.text.fractional.metrics is set. */
  public static Object getEditorFractionalMetricsHint() {
    return Boolean.getBoolean("editor.text.fractional.metrics")
           ? java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON : java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
  }
}
