// Stand-in for the host IDE platform: icons painted on top of each other, each at a place of the whole.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.SwingConstants;

public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] constraints;

  public LayeredIcon(int layerCount) {
    icons = new Icon[layerCount];
    constraints = new int[layerCount];
  }

  /** Puts [icon] on [layer]; [constraint] is a SwingConstants place (0 = top left). */
  public void setIcon(Icon icon, int layer, int constraint) {
    icons[layer] = icon;
    constraints[layer] = constraint;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    int width = getIconWidth();
    int height = getIconHeight();
    for (int i = 0; i < icons.length; i++) {
      Icon icon = icons[i];
      if (icon == null) continue;
      int dx = 0;
      int dy = 0;
      switch (constraints[i]) {
        case SwingConstants.NORTH_EAST, SwingConstants.EAST, SwingConstants.SOUTH_EAST -> dx = width - icon.getIconWidth();
        case SwingConstants.NORTH, SwingConstants.SOUTH, SwingConstants.CENTER -> dx = (width - icon.getIconWidth()) / 2;
        default -> { }
      }
      switch (constraints[i]) {
        case SwingConstants.SOUTH_WEST, SwingConstants.SOUTH, SwingConstants.SOUTH_EAST -> dy = height - icon.getIconHeight();
        case SwingConstants.WEST, SwingConstants.EAST, SwingConstants.CENTER -> dy = (height - icon.getIconHeight()) / 2;
        default -> { }
      }
      icon.paintIcon(c, g, x + dx, y + dy);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (Icon icon : icons) if (icon != null) width = Math.max(width, icon.getIconWidth());
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (Icon icon : icons) if (icon != null) height = Math.max(height, icon.getIconHeight());
    return height;
  }
}
