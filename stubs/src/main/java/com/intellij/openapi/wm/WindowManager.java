// Stand-in for the host IDE platform: the window manager (the host has no focused window).
package com.intellij.openapi.wm;

import java.awt.Window;

public class WindowManager {
  private static final WindowManager INSTANCE = new WindowManager();

  public static WindowManager getInstance() { return INSTANCE; }

  public Window getMostRecentFocusedWindow() { return null; }

  public java.awt.Component getFocusedComponent(com.intellij.openapi.project.Project project) {
    return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
  }
}
