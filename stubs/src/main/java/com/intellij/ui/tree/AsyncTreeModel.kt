// Stand-in for the host IDE platform: a tree model over another one that can be walked with a visitor (here at once, on the caller's thread).
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parent: Disposable) : TreeModel by model {
  /** The path where the visitor interrupted the walk, or null when it never did. */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> = Promises.resolvedPromise(find(model, visitor))

  companion object {
    /** Walks [model] depth first from its root, as the visitor's answers say. */
    @JvmStatic
    fun find(model: TreeModel, visitor: TreeVisitor): TreePath? = model.root?.let { find(model, TreePath(it), visitor).first }

    private fun find(model: TreeModel, path: TreePath, visitor: TreeVisitor): Pair<TreePath?, TreeVisitor.Action> {
      val action = visitor.visit(path)
      if (action == TreeVisitor.Action.INTERRUPT) return path to action
      if (action == TreeVisitor.Action.CONTINUE) {
        val node = path.lastPathComponent
        for (i in 0 until model.getChildCount(node)) {
          val (found, childAction) = find(model, path.pathByAddingChild(model.getChild(node, i)), visitor)
          if (found != null) return found to TreeVisitor.Action.INTERRUPT
          if (childAction == TreeVisitor.Action.SKIP_SIBLINGS) break
        }
      }
      return null to action
    }
  }
}
