// Working replacement for the rd framework: the answer of a call, set once.
package com.jetbrains.rd.framework.impl

import java.util.concurrent.CompletableFuture

class RdTask<T> {
  val result = CompletableFuture<T>()

  fun set(value: T) {
    result.complete(value)
  }

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().apply { set(value) }
  }
}
