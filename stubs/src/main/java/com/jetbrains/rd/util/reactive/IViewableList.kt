// Working replacement for the rd framework: a list whose additions and removals can be watched.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableList<T> : List<T> {
  /** Calls [handler] with (added?, element) for every element now present and on every change. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit)
}
