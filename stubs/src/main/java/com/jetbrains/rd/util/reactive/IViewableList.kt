// Working replacement for the rd framework: a list whose additions and removals can be watched.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewableList<T> : List<T> {
  /** Calls [handler] with (added?, element) for every element now present and on every change. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit)

  /** Calls [handler] with the kind of every change, starting with an addition for each element now present. */
  fun advise(lifetime: Lifetime, handler: (AddRemove) -> Unit) = adviseAddRemove(lifetime) { kind, _, _ -> handler(kind) }
}
