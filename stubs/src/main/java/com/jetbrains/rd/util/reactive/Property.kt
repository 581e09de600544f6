// Working replacement for the rd framework: a property holding a value that notifies its handlers when it changes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

open class Property<T>(initial: T) : IProperty<T> {
  override val change: Signal<T> = Signal()

  @Volatile private var current: T = initial
  override var value: T
    get() = current
    set(newValue) {
      if (current == newValue) return
      current = newValue
      change.fire(newValue)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    handler(current)
  }
}
