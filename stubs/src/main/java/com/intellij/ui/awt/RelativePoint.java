// Stand-in for the host IDE platform: a point given relative to a component.
package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Point;
import javax.swing.SwingUtilities;

public class RelativePoint {
  private final Component component;
  private final Point point;

  public RelativePoint(Component component, Point point) {
    this.component = component;
    this.point = point;
  }

  public Component getComponent() {
    return component;
  }

  public Component getOriginalComponent() {
    return component;
  }

  public Point getOriginalPoint() {
    return point;
  }

  /** The point on the screen; the component must be showing. */
  public Point getScreenPoint() {
    Point result = new Point(point);
    SwingUtilities.convertPointToScreen(result, component);
    return result;
  }
}
