// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
  private final Project project;

  public AnActionEvent(Project project) {
    this.project = project;
  }

  private final Presentation presentation = new Presentation();

  public static AnActionEvent createEvent(AnAction action, DataContext context, Presentation presentation, String place,
                                          ActionUiKind uiKind, java.awt.event.InputEvent event) {
    return new AnActionEvent(CommonDataKeys.PROJECT.getData(context));
  }

  public Presentation getPresentation() {
    return presentation;
  }

  public Project getProject() {
    return project;
  }
}
