// Stand-in for the host IDE platform: a theme-aware colour.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public JBColor(Color regular, Color dark) { super(regular.getRGB(), true); }

  public static Color background() { return Color.WHITE; }
}
