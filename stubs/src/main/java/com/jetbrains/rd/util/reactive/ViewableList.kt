// Working replacement for the rd framework: a mutable list that notifies its watchers of additions and removals.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Changes through set, removeAll or retainAll go straight to the backing list and notify no
 * watchers in this stub, unlike the rd framework, whose set fires an update.
 */
open class ViewableList<T> private constructor(private val storage: MutableList<T>) : IViewableList<T>, MutableList<T> by storage {
  constructor() : this(java.util.Collections.synchronizedList(ArrayList<T>()))

  private val changes = Signal<Triple<AddRemove, Int, T>>()

  override fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit) {
    storage.toList().forEachIndexed { i, e -> handler(AddRemove.Add, i, e) }
    changes.advise(lifetime) { (kind, index, e) -> handler(kind, index, e) }
  }

  override fun addAll(elements: Collection<T>): Boolean {
    elements.toList().forEach { add(it) }
    return elements.isNotEmpty()
  }

  override fun add(element: T): Boolean {
    storage.add(element)
    changes.fire(Triple(AddRemove.Add, storage.size - 1, element))
    return true
  }

  override fun add(index: Int, element: T) {
    storage.add(index, element)
    changes.fire(Triple(AddRemove.Add, index, element))
  }

  override fun removeAt(index: Int): T {
    val e = storage.removeAt(index)
    changes.fire(Triple(AddRemove.Remove, index, e))
    return e
  }

  override fun remove(element: T): Boolean {
    val index = storage.indexOf(element)
    if (index < 0) return false
    removeAt(index)
    return true
  }

  override fun clear() {
    while (storage.isNotEmpty()) removeAt(storage.size - 1)
  }

  override fun toString(): String = storage.toString()
}
