// Stand-in for the host IDE platform: an action that does nothing (a placeholder in menus).
package com.intellij.openapi.actionSystem;

public class EmptyAction extends AnAction {
  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
