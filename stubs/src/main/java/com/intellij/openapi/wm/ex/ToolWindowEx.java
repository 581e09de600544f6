// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.wm.ToolWindow;

import javax.swing.JComponent;

public interface ToolWindowEx extends ToolWindow {
  /** The component that frames the tool window's contents. */
  JComponent getDecorator();
}
