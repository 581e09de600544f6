package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import java.util.Collections
import java.util.WeakHashMap

/** Queues the client's asynchronous requests to the backend of one session; remembers the id of the last one queued (-1 for none yet). */
class FrontendAsyncRequestExecutor {
  @Volatile
  var lastQueuedRequest: Long = -1L

  companion object {
    private val executors = Collections.synchronizedMap(WeakHashMap<ClientAppSession, FrontendAsyncRequestExecutor>())

    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = synchronized(executors) { executors.getOrPut(session) { FrontendAsyncRequestExecutor() } }
  }
}
