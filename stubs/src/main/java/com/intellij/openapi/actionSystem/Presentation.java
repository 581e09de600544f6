// Stand-in for the host IDE platform: how an action shows in a menu (enabled and visible).
package com.intellij.openapi.actionSystem;

public class Presentation {
  private boolean enabled = true;
  private boolean visible = true;

  public void setEnabledAndVisible(boolean value) { enabled = value; visible = value; }

  public boolean isEnabledAndVisible() { return enabled && visible; }

  public void setEnabled(boolean value) { enabled = value; }

  public boolean isEnabled() { return enabled; }
}
