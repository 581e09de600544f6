package com.intellij.platform.split.connection.buffering

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A connection's state as a stream of the events that change it. */
internal interface ConnectionState {
  val events: Flow<Nothing>
}

/** Hands each value to [onEmit]; a value whose handling is cancelled goes to [onCancel]. */
internal class CallbackCollector<T>(private val onEmit: (T) -> Unit, private val onCancel: (T) -> Unit) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    try {
      onEmit(value)
    }
    catch (e: CancellationException) {
      onCancel(value)
      throw e
    }
  }
}
