// Stand-in for the host IDE platform: the action manager with the run-an-action-with-callbacks call.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnActionResult;

public class ActionManagerEx extends ActionManager {
  /** Runs [performRunnable] for [action] if the event's presentation is enabled; tells whether it ran. */
  public AnActionResult performWithActionCallbacks(AnAction action, AnActionEvent event, Runnable performRunnable) {
    if (!event.getPresentation().isEnabledAndVisible()) return AnActionResult.IGNORED;
    try {
      performRunnable.run();
      return AnActionResult.PERFORMED;
    }
    catch (RuntimeException e) {
      return AnActionResult.failed(e);
    }
  }
}
