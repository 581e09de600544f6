// Working replacement for the rd framework: lifetimes that terminate (nested ones first) and run their actions.
package com.jetbrains.rd.util.lifetime

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.cancel

abstract class Lifetime {
  abstract val isAlive: Boolean

  /** Runs [action] when this lifetime terminates (at once if it already has). */
  abstract fun onTermination(action: () -> Unit)

  fun onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  fun onTerminationIfAlive(action: () -> Unit): Boolean {
    if (!isAlive) return false
    onTermination(action)
    return true
  }

  fun <T> executeIfAlive(action: () -> T): T? = if (isAlive) action() else null

  fun intersect(other: Lifetime): Lifetime = createNested().also { other.onTermination { it.terminate() } }

  /** Runs [opening] now and [terminationAction] when this lifetime ends; nothing if it already has. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (!isAlive) return null
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  /** A scope cancelled when this lifetime ends. */
  val coroutineScope: kotlinx.coroutines.CoroutineScope by lazy {
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default)
      .also { scope -> onTermination { scope.cancel() } }
  }

  /** Runs [opening] now and [terminationAction] when this lifetime ends; throws if it already has. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    check(isAlive) { "the lifetime has ended" }
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  companion object {
    val Eternal: Lifetime = LifetimeDefinition()
    val Terminated: Lifetime = LifetimeDefinition().apply { terminate() }
  }
}

val Lifetime.isNotAlive: Boolean get() = !isAlive

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Lifetime.isAlive: Boolean get() = this.isAlive

open class LifetimeDefinition() : Lifetime() {
  private val actions = CopyOnWriteArrayList<() -> Unit>()
  @Volatile private var alive = true

  constructor(parent: Lifetime) : this() {
    parent.onTermination { terminate() }
  }

  val lifetime: Lifetime get() = this

  override val isAlive: Boolean get() = alive

  override fun onTermination(action: () -> Unit) {
    if (!alive) {
      action()
      return
    }
    actions.add(action)
    if (!alive && actions.remove(action)) action()
  }

  /** Ends this lifetime and runs its actions in reverse order; returns false if it had already ended. */
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
    synchronized(this) {
      if (!alive) return false
      alive = false
    }
    for (action in actions.reversed()) action()
    actions.clear()
    return true
  }
}

/** Hands out one lifetime at a time: taking the next ends the previous one. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  @Synchronized
  fun next(): LifetimeDefinition {
    current?.terminate()
    return LifetimeDefinition(parent).also { current = it }
  }

  @Synchronized
  fun terminateCurrent() {
    current?.terminate()
    current = null
  }

  fun isTerminated(): Boolean = current?.isAlive != true
}
