// Working replacement for the rd framework: a per-type stack of process-wide values (the newest pushed value is in force).
package com.jetbrains.rd.util

import kotlin.reflect.KClass

interface ILoggerFactory

class Statics<T : Any> private constructor() {
  private val stack = java.util.concurrent.CopyOnWriteArrayList<T>()

  /** Puts [value] in force until the returned handle is closed. */
  fun push(value: T): AutoCloseable {
    stack += value
    return AutoCloseable { stack.remove(value) }
  }

  companion object {
    private val all = java.util.concurrent.ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = all.getOrPut(type) { Statics<T>() } as Statics<T>
  }
}
