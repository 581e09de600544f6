// Stand-in for the host IDE platform: helpers to find, show and select tree paths.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import javax.swing.JTree
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

object TreeUtil {
  /** This host adds no key actions of its own: the tree keeps Swing's. */
  @JvmStatic
  fun installActions(tree: JTree) {
  }

  /** Finds the path the visitor stops at and expands its parents; rejected when there is none. */
  @JvmStatic
  fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath?> {
    val path = AsyncTreeModel.find(tree.model, visitor) ?: return Promises.rejectedPromise("no such path")
    tree.makeVisible(path)
    return Promises.resolvedPromise(path)
  }

  @JvmStatic
  fun selectPath(tree: JTree, path: TreePath) {
    tree.makeVisible(path)
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
