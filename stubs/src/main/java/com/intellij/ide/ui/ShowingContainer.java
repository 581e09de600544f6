// Stand-in for the host IDE platform: holds components shown outside any host window (on a client), so they count as showing.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.util.ui.UIUtil;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import javax.swing.JComponent;

public class ShowingContainer {
  private static final ShowingContainer APPLICATION = new ShowingContainer();
  private static final Key<ShowingContainer> KEY = Key.create("ShowingContainer");
  private final Set<JComponent> components = new CopyOnWriteArraySet<>();

  /** The project's container, or the application's when there is no project. */
  public static ShowingContainer getInstance(Project project) {
    if (project == null) return APPLICATION;
    ShowingContainer container = project.getUserData(KEY);
    if (container == null) {
      container = new ShowingContainer();
      project.putUserData(KEY, container);
    }
    return container;
  }

  public void add(JComponent component) {
    components.add(component);
    UIUtil.markAsShowing(component, true);
  }

  public void remove(JComponent component) {
    if (components.remove(component)) UIUtil.markAsShowing(component, false);
  }
}
