/*
 * Packages collection of a ConnectionState's events as a suspend function value, handing both
 * callbacks to a CallbackCollector.
 */
package com.intellij.platform.split.connection.buffering

import kotlinx.coroutines.CoroutineScope

private class FlowCollectLambda<T>(
    private val source: ConnectionState,
    private val onEmit: (T) -> Unit,
    private val onCancel: (T) -> Unit,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Suspends the calling coroutine for as long as the collection runs.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // Collecting a shared flow never completes normally
    source.events.collect(CallbackCollector(onEmit, onCancel))
  }
}
