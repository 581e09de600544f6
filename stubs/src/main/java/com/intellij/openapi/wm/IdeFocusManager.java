// Stand-in for the host IDE platform: the IDE's view of keyboard focus.
package com.intellij.openapi.wm;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

public final class IdeFocusManager {
  private static final IdeFocusManager GLOBAL = new IdeFocusManager();

  public static IdeFocusManager getGlobalInstance() {
    return GLOBAL;
  }

  public Component getFocusOwner() {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
  }

  /** The IDE window that had focus last (the active one while there is one). */
  public Window getLastFocusedIdeWindow() {
    Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    if (active != null) lastFocused = active;
    return lastFocused;
  }

  private Window lastFocused;

  /** Moves focus to the default component of the focused window. */
  public void requestDefaultFocus(boolean forced) {
    Window window = getLastFocusedIdeWindow();
    if (window == null) return;
    Component component = window.getFocusTraversalPolicy() != null ? window.getFocusTraversalPolicy().getDefaultComponent(window) : null;
    (component != null ? component : window).requestFocus();
  }
}
