package com.intellij.ide.remote.proxy;

import javax.swing.Icon;
import javax.swing.JLabel;

// A clickable icon that runs an action; created through ReflectionBridge.
public class ToggleButton extends JLabel {
  public ToggleButton(Icon icon) {
    super(icon);
  }
}
