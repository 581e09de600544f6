// Stand-in for the host IDE platform: creates the content of a tool window.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public interface ToolWindowFactory {
  void createToolWindowContent(Project project, ToolWindow toolWindow);

  default boolean shouldBeAvailable(Project project) {
    return true;
  }

  default void init(ToolWindow toolWindow) {
  }

  /** Runs while the tool window lives (the host calls it in a coroutine). */
  default void manage(ToolWindow toolWindow, ToolWindowManager toolWindowManager) {
  }
}
