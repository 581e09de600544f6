// Stand-in for the host IDE platform: follows where a popup or balloon is to point, relative to a component.
package com.intellij.util.ui;

import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;

public abstract class PositionTracker<T> {
  private final Component component;

  protected PositionTracker(Component component) {
    this.component = component;
  }

  public final Component getComponent() {
    return component;
  }

  /** Where [client] is to point now. */
  public abstract RelativePoint recalculateLocation(T client);

  /** A tracker that always gives the same point. */
  public static final class Static<T> extends PositionTracker<T> {
    private final RelativePoint point;

    public Static(RelativePoint point) {
      super(point.getComponent());
      this.point = point;
    }

    @Override
    public RelativePoint recalculateLocation(T client) {
      return point;
    }
  }
}
