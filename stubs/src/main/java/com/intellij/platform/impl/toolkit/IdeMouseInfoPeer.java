// Stand-in for the host IDE platform: where the mouse is, as the IDE's own toolkit learns it from the mouse events it dispatches.
package com.intellij.platform.impl.toolkit;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

public final class IdeMouseInfoPeer {
  private static volatile Component componentUnderCursor;

  private IdeMouseInfoPeer() {
  }

  public static Component getComponentUnderCursor() {
    return componentUnderCursor;
  }

  /** Notes the component under the mouse of [event] in [window]; none once the mouse has left it. */
  public static void processMouseEvent(MouseEvent event, Window window) {
    if (event.getID() == MouseEvent.MOUSE_EXITED) {
      componentUnderCursor = null;
      return;
    }
    java.awt.Point point = SwingUtilities.convertPoint(event.getComponent(), event.getPoint(), window);
    componentUnderCursor = SwingUtilities.getDeepestComponentAt(window, point.x, point.y);
  }
}
