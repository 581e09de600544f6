// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor MAGENTA = new JBColor(Color.MAGENTA);

  public JBColor(Color color) {
    super(color.getRGB(), true);
  }
}
