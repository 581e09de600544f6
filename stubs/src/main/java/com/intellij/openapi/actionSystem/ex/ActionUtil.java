// Stand-in for the host IDE platform: updates and performs an action for an event.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

public final class ActionUtil {
  /** Actions of this host have no update step: their presentation stays enabled and visible. */
  public static void updateAction(AnAction action, AnActionEvent event) {
  }

  public static void performAction(AnAction action, AnActionEvent event) {
    action.actionPerformed(event);
  }

  /** The actions shown inline next to an item, kept in its presentation. */
  public static final com.intellij.openapi.util.Key<java.util.List<AnAction>> INLINE_ACTIONS = com.intellij.openapi.util.Key.create("INLINE_ACTIONS");
}
