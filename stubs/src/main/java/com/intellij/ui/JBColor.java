// Stand-in for the host IDE platform: a colour with a light and a dark value (here always the light one).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor MAGENTA = new JBColor(Color.MAGENTA);

  public JBColor(Color color) {
    super(color.getRGB(), true);
  }

  public JBColor(int rgb, int darkRgb) {
    super(rgb, true);
  }

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  public static JBColor namedColor(String name, JBColor defaultColor) { return defaultColor; }

  public static Color background() { return Color.WHITE; }

  public static Color border() { return Color.LIGHT_GRAY; }

  public static final JBColor PanelBackground = new JBColor(new Color(0xF2F2F2));

  public static Color foreground() { return Color.BLACK; }

  public static Color namedColor(String name, Color defaultColor) { return defaultColor; }

  public static final JBColor PINK = new JBColor(Color.PINK);
}
