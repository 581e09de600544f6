// Stand-in for the rd platform: walks a tree by a parent function.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** [node], its parent, and so on up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
