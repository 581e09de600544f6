// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  public AnAction() {
  }

  public abstract void actionPerformed(AnActionEvent e);
}
