// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.wm.ToolWindow;

import javax.swing.JComponent;

public interface ToolWindowEx extends ToolWindow {
  /** The component that frames the tool window's contents. */
  JComponent getDecorator();

  ToolWindowDecoration getDecoration();

  com.intellij.openapi.wm.ToolWindowType getInternalType();

  void stretchWidth(int value);

  void stretchHeight(int value);

  void showContentPopup(java.awt.event.InputEvent inputEvent);

  /** The icon and the extra gear actions a tool window shows in its header. */
  final class ToolWindowDecoration {
    public ToolWindowDecoration(javax.swing.Icon icon, com.intellij.openapi.actionSystem.ActionGroup actionGroup) {
    }
  }
}
