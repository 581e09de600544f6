package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The tree of a pane's nodes; it tells its views on the EDT when nodes or their children change. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()

  override fun getRoot(): ThinClientProjectViewNode = binding.model.root

  override fun getChild(parent: Any, index: Int): Any = (parent as ThinClientProjectViewNode).children[index]

  override fun getChildCount(parent: Any): Int = (parent as ThinClientProjectViewNode).children.size

  override fun isLeaf(node: Any): Boolean = (node as ThinClientProjectViewNode).children.isEmpty()

  /** Nodes are named by the backend, not edited in the tree. */
  override fun valueForPathChanged(path: TreePath, newValue: Any) {}

  override fun getIndexOfChild(parent: Any?, child: Any?): Int = (parent as? ThinClientProjectViewNode)?.children?.indexOf(child) ?: -1

  override fun addTreeModelListener(l: TreeModelListener) {
    listeners += l
  }

  override fun removeTreeModelListener(l: TreeModelListener) {
    listeners -= l
  }

  /** The whole tree changed: views reload it from the root. */
  fun invalidate() {
    runOrInvokeLater {
      val event = TreeModelEvent(this, TreePath(root))
      listeners.forEach { it.treeStructureChanged(event) }
    }
  }

  /** The nodes at [paths] changed: their subtrees when [structure], else only how they look. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val parent = path.parentPath
      val event = when {
        structure || parent == null -> TreeModelEvent(this, path)
        else -> TreeModelEvent(this, parent, intArrayOf(getIndexOfChild(parent.lastPathComponent, path.lastPathComponent)), arrayOf(path.lastPathComponent))
      }
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }
}
