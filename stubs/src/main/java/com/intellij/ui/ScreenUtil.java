// Stand-in for the host IDE platform: screen helpers.
package com.intellij.ui;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public final class ScreenUtil {
  private ScreenUtil() {
  }

  /** Moves and shrinks the rectangle into the screen it overlaps most (nothing without screens). */
  public static void fitToScreen(Rectangle r) {
    if (GraphicsEnvironment.isHeadless()) return;
    Rectangle screen = null;
    long best = -1;
    for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
      Rectangle bounds = device.getDefaultConfiguration().getBounds();
      Rectangle common = bounds.intersection(r);
      long area = common.isEmpty() ? 0 : (long)common.width * common.height;
      if (area > best) {
        best = area;
        screen = bounds;
      }
    }
    if (screen == null) return;
    r.width = Math.min(r.width, screen.width);
    r.height = Math.min(r.height, screen.height);
    r.x = Math.max(screen.x, Math.min(r.x, screen.x + screen.width - r.width));
    r.y = Math.max(screen.y, Math.min(r.y, screen.y + screen.height - r.height));
  }
}
