// Stand-in for the host IDE platform: a node of a tree view holding a value.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;

public abstract class AbstractTreeNode<T> implements Navigatable {
  private final Project project;
  private final T value;

  protected AbstractTreeNode(Project project, T value) {
    this.project = project;
    this.value = value;
  }

  public final T getValue() {
    return value;
  }

  public final Project getProject() {
    return project;
  }

  /** Navigates to the value if it can be navigated to. */
  @Override
  public void navigate(boolean requestFocus) {
    if (value instanceof Navigatable navigatable) navigatable.navigate(requestFocus);
  }
}
