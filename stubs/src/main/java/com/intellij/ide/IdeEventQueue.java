// Stand-in for the host IDE platform: the IDE's event queue; events handed to it are dispatched on the event thread.
package com.intellij.ide;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.MenuComponent;
import javax.swing.SwingUtilities;

public final class IdeEventQueue {
  private static final IdeEventQueue INSTANCE = new IdeEventQueue();

  public static IdeEventQueue getInstance() {
    return INSTANCE;
  }

  /** Dispatches [event] to its source now if on the event thread, else there. */
  public void dispatchEvent(AWTEvent event) {
    Runnable dispatch = () -> {
      Object source = event.getSource();
      if (source instanceof Component component) component.dispatchEvent(event);
      else if (source instanceof MenuComponent menuComponent) menuComponent.dispatchEvent(event);
    };
    if (SwingUtilities.isEventDispatchThread()) dispatch.run();
    else SwingUtilities.invokeLater(dispatch);
  }
}
