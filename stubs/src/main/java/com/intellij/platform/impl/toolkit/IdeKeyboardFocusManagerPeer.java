// Stand-in for the host IDE platform: the keyboard focus peer of the IDE's own toolkit (focus delivery).
package com.intellij.platform.impl.toolkit;

import com.intellij.ide.IdeEventQueue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;

public final class IdeKeyboardFocusManagerPeer {
  public void setCurrentFocusedWindow(Window window) {
  }

  /** Moves focus from [currentOwner] to [lightweightChild] of [window] by focus-lost and focus-gained events. */
  public static boolean deliverFocus(Component currentOwner, Component lightweightChild, Window window, boolean temporary,
                                     boolean focusedWindowChangeAllowed, long time, FocusEvent.Cause cause) {
    if (lightweightChild == null) return false;
    if (currentOwner != null && currentOwner != lightweightChild) {
      IdeEventQueue.getInstance().dispatchEvent(new FocusEvent(currentOwner, FocusEvent.FOCUS_LOST, temporary, lightweightChild, cause));
    }
    IdeEventQueue.getInstance().dispatchEvent(new FocusEvent(lightweightChild, FocusEvent.FOCUS_GAINED, temporary, currentOwner, cause));
    return true;
  }
}
