/*
 * Copies another port's offset but paints nothing; all other behavior is inherited.
 */
package app.view;

import java.awt.Graphics2D;

final class InvisiblePort extends Port {

  InvisiblePort(Port port) {
    super(port);
  }

  public void paint(Graphics2D gfx, Canvas context) {
    // do nothing
  }

}
