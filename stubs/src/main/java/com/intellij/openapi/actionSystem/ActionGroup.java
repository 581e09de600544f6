// Stand-in for the host IDE platform: an action that holds other actions.
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {
  /** A group does nothing when performed; its children do. */
  @Override
  public void actionPerformed(AnActionEvent e) {
  }

  /** The actions of the group; a plain group has none. */
  public AnAction[] getChildren(AnActionEvent e) {
    return new AnAction[0];
  }
}
