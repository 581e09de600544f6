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
    // Only the project is kept; unlike the platform, this overload drops the context, presentation
    // and place, so the event finds no other data.
    return new AnActionEvent(CommonDataKeys.PROJECT.getData(context));
  }

  public Presentation getPresentation() {
    if (givenPresentation != null) return givenPresentation;
    return presentation;
  }

  public Project getProject() {
    return project;
  }

  private DataContext dataContext = dataId -> null;

  public static AnActionEvent createFromDataContext(String place, Presentation presentation, DataContext dataContext) {
    // Presentation and place are ignored here, unlike the platform.
    AnActionEvent event = new AnActionEvent(CommonDataKeys.PROJECT.getData(dataContext));
    event.dataContext = dataContext;
    return event;
  }

  public DataContext getDataContext() {
    return dataContext;
  }

  public <T> T getData(DataKey<T> key) {
    return key.getData(dataContext);
  }

  private Presentation givenPresentation;
  private java.awt.event.InputEvent inputEvent;
  private String place;

  /** An event of [place] with the given presentation, context and input event. */
  public static AnActionEvent createEvent(DataContext context, Presentation presentation, String place,
                                          ActionUiKind uiKind, java.awt.event.InputEvent event) {
    AnActionEvent result = new AnActionEvent(CommonDataKeys.PROJECT.getData(context));
    result.givenPresentation = presentation;
    result.dataContext = context;
    result.inputEvent = event;
    result.place = place;
    return result;
  }

  public java.awt.event.InputEvent getInputEvent() { return inputEvent; }

  public String getPlace() { return place; }

  public ActionManager getActionManager() { return ActionManager.getInstance(); }
}
