// Host-side stand-in for the protocol model: the client's solution; message delivery to it starts paused.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import java.util.WeakHashMap

class Solution {
  class Delivery {
    @Volatile var isResumed: Boolean = false
      private set

    fun resume() {
      isResumed = true
    }
  }

  val startDelivery = Delivery()
}

private val solutions = WeakHashMap<IProtocol, Solution>()

/** The solution of this protocol (one per protocol). */
val IProtocol.solution: Solution get() = synchronized(solutions) { solutions.getOrPut(this) { Solution() } }
