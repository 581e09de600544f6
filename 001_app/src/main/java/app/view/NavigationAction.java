/*
 * A Swing action that pans a host's view one scroll step in a fixed direction each time it fires,
 * either when invoked directly or repeatedly from its own timer. Each firing reads the view center
 * and the host's scroll step, moves the center along one axis and then updates the view.
 */
package app.view;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.Timer;

class NavigationAction extends AbstractAction {

  final Timer timer;

  private final byte direction;

  private final Host host;

  // direction codes: 1 = up, 4 = right, 8 = left, any other value = down
  public NavigationAction(Host host, byte direction, Icon icon) {
    super();
    this.host = host;
    this.direction = direction;
    if (icon != null) {
      putValue(Action.SMALL_ICON, icon);
    }
    switch (direction) {
      case 1:
        putValue(Action.SHORT_DESCRIPTION, "Navigate Up");
        break;
      case 4:
        putValue(Action.SHORT_DESCRIPTION, "Navigate Right");
        break;
      // The default branch sits before case 8, but Java still matches 8 exactly; only unmatched
      // codes reach it.
      default:
        putValue(Action.SHORT_DESCRIPTION, "Navigate Down");
        break;
      case 8:
        putValue(Action.SHORT_DESCRIPTION, "Navigate Left");
        break;
    }

    // While running, the timer calls actionPerformed every 30 ms after a 300 ms initial delay. It
    // is not started here.
    this.timer = new Timer(30, this);
    timer.setRepeats(true);
    timer.setInitialDelay(300);
  }

  public void actionPerformed(ActionEvent e) {
    final Point2D viewPoint = host.view.getCenter();
    final double speed = host.getScrollStep();
    double dx = 0;
    double dy = 0;
    switch (direction) {
      case 1:
        dy = -speed;
        break;
      case 4:
        dx = speed;
        break;
      default:
        dy = speed;
        break;
      case 8:
        dx = -speed;
        break;
    }
    // In screen-relative mode the step is divided by the zoom so the on-screen distance stays
    // fixed, e.g. step 20 at zoom 2 moves the center 10 units.
    if (Host.isScreenRelative(host)) {
      dx /= host.view.getZoom();
      dy /= host.view.getZoom();
    }
    host.view.setCenter(viewPoint.getX() + dx, viewPoint.getY()
        + dy);
    host.view.updateView();
  }

  public byte getDirection() {
    return direction;
  }

  public Timer getTimer() {
    return timer;
  }

}
