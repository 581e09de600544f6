// Stand-in for the host IDE platform: one pane (tab) of the project view, showing a tree of the project.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.ide.dnd.aware.DnDAwareTree;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * This stub keeps the project and the tree; its enableDnD installs no drag-and-drop handlers,
 * unlike the platform's pane.
 */
public abstract class AbstractProjectViewPane implements Disposable {
  protected static final Logger LOG = Logger.getInstance(AbstractProjectViewPane.class);

  protected final Project myProject;
  protected DnDAwareTree myTree;

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  public abstract String getTitle();

  public abstract Icon getIcon();

  public abstract String getId();

  public abstract int getWeight();

  public abstract JComponent createComponent();

  public abstract SelectInTarget createSelectInTarget();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return false; }
  public boolean supportsCompactDirectories() { return false; }
  public boolean supportsFlattenModules() { return false; }
  public boolean supportsHideEmptyMiddlePackages() { return false; }
  public boolean supportsShowExcludedFiles() { return false; }
  public boolean supportsShowLibraryContents() { return false; }
  public boolean supportsShowModules() { return false; }
  public boolean supportsFoldersAlwaysOnTop() { return false; }
  public boolean supportsSortByType() { return false; }
  public boolean supportsSortByTime() { return false; }

  public JTree getTree() {
    return myTree;
  }

  /** Panes that take drags install their sources and targets here. */
  protected void enableDnD() {
  }

  /**
   * Only the project goes into the sink here; the platform's pane also supplies data about the
   * selection.
   */
  public void uiDataSnapshot(DataSink sink) {
    sink.set(CommonDataKeys.PROJECT, myProject);
  }

  /** The last components of the selected paths. */
  public Object[] getSelectedUserObjects() {
    // Each path's last node itself is returned here, where the platform unwraps the user object of
    // that node.
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths == null) return new Object[0];
    Object[] result = new Object[paths.length];
    for (int i = 0; i < paths.length; i++) result[i] = paths[i].getLastPathComponent();
    return result;
  }

  public <T> List<T> getSelectedNodes(Class<T> nodeClass) {
    List<T> result = new ArrayList<>();
    for (Object node : getSelectedUserObjects()) {
      if (nodeClass.isInstance(node)) result.add(nodeClass.cast(node));
    }
    return result;
  }

  @Override
  public void dispose() {
    myTree = null;
  }

  /** A pane that selects asynchronously and says when it is done. */
  public interface ProjectViewPaneWithAsyncSelect {
    ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus);
  }
}
