package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.tree.TreePath

/** Finds the node with [id], going down only through the nodes on the way to it. */
class ThinClientTreeVisitor(model: ThinClientProjectViewPaneModel, private val id: Int) : TreeVisitor {
  private val ancestors: Set<ThinClientProjectViewNode> = pathTo(model.root).dropLast(1).toHashSet()

  override fun visit(path: TreePath): TreeVisitor.Action {
    val node = path.lastPathComponent as? ThinClientProjectViewNode ?: return TreeVisitor.Action.SKIP_CHILDREN
    return when {
      node.id == id -> TreeVisitor.Action.INTERRUPT
      node in ancestors -> TreeVisitor.Action.CONTINUE
      else -> TreeVisitor.Action.SKIP_CHILDREN
    }
  }

  /** The nodes from [node] down to the one with [id], or none when it is not below [node]. */
  private fun pathTo(node: ThinClientProjectViewNode): List<ThinClientProjectViewNode> {
    if (node.id == id) return listOf(node)
    for (child in node.children) {
      val below = pathTo(child)
      if (below.isNotEmpty()) return listOf(node) + below
    }
    return emptyList()
  }
}
