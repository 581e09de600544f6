// Working replacement for the rd framework: suspends until a source delivers a value that meets a condition.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.CompletableDeferred

/** The next value of this source (for a property: the current one first) for which [condition] holds. */
suspend fun <T> ISource<T>.nextValue(lifetime: Lifetime = Lifetime.Eternal, condition: (T) -> Boolean = { true }): T {
  val result = CompletableDeferred<T>()
  val adviseLifetime = LifetimeDefinition(lifetime)
  adviseLifetime.onTermination { result.cancel() }
  try {
    advise(adviseLifetime) { if (condition(it)) result.complete(it) }
    return result.await()
  }
  finally {
    adviseLifetime.terminate()
  }
}
