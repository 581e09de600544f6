package com.intellij.platform.split.connection.buffering

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the flow that passes only values matching the predicate
 */
internal class FilteringCollector<T>(private val predicate: (T) -> Boolean,
                            private val action: (T) -> Unit) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    if (predicate(value)) {
      action.invoke(value)
    }
  }
}
