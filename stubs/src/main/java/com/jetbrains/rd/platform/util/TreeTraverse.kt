// Stand-in for the rd platform: walks trees given by a children or a parent function.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** The descendants of [root] (not [root] itself), depth first, parents before their children. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): List<T> {
    val result = ArrayList<T>()
    fun walk(node: T) {
      for (child in children(node)) {
        result += child
        walk(child)
      }
    }
    walk(root)
    return result
  }

  /** [node], its parent, and so on up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
