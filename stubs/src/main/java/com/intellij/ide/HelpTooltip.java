// Stand-in for the host IDE platform: a rich tooltip installed on a component (here the component's tooltip text).
package com.intellij.ide;

import javax.swing.JComponent;
import java.awt.Component;

public class HelpTooltip {
  private static final String KEY = "HelpTooltip";
  private String description;

  public HelpTooltip setDescription(String description) {
    this.description = description;
    return this;
  }

  public void installOn(JComponent component) {
    component.putClientProperty(KEY, this);
    component.setToolTipText(description);
  }

  public static void dispose(Component component) {
    if (component instanceof JComponent c && c.getClientProperty(KEY) != null) {
      c.putClientProperty(KEY, null);
      c.setToolTipText(null);
    }
  }

  /** Hides the tooltip shown for the component; Swing hides its own tooltip when the mouse leaves. */
  public static void hide(Component component) {
  }
}
