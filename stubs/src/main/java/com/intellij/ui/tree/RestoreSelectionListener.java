// Stand-in for the host IDE platform: when the selected node goes away, selects its nearest remaining parent.
package com.intellij.ui.tree;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class RestoreSelectionListener implements TreeSelectionListener {
  @Override
  public void valueChanged(TreeSelectionEvent event) {
    if (!(event.getSource() instanceof JTree tree) || tree.getSelectionCount() > 0) return;
    TreePath old = event.getOldLeadSelectionPath();
    if (old == null || event.isAddedPath(old)) return;
    for (TreePath parent = old.getParentPath(); parent != null; parent = parent.getParentPath()) {
      if (tree.getRowForPath(parent) >= 0) {
        tree.setSelectionPath(parent);
        return;
      }
    }
  }
}
