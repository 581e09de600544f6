// Working replacement for the rd framework: handlers that take one value only.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Calls [handler] with the first value (the current one, if there is one) and then stops listening. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  advise(once) { value ->
    if (once.isAlive) {
      once.terminate()
      handler(value)
    }
  }
}

/** Fires a signal that carries no value. */
fun ISignal<Unit>.fire() = fire(Unit)
