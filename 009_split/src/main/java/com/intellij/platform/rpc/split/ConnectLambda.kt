package com.intellij.platform.rpc.split

import fleet.rpc.core.Transport
import kotlinx.coroutines.CoroutineScope

/** Runs the connection body in the given scope with the transport. */
internal class ConnectLambda(
  private val body: suspend CoroutineScope.(Transport) -> Unit,
  private val transport: Transport
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    scope.body(transport)
  }
}
