package com.intellij.platform.split.connection.frontend.state

import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URI

/** Application-wide state of the client's connection: the server it is pointed at, whether it is connecting, and the scope its work runs in. */
class ConnectionController(private val scope: CoroutineScope) {
  private val server = MutableStateFlow<URI?>(null)
  private val connecting = MutableStateFlow(false)


  fun registerServerUri(uri: URI) {
    server.value = uri
  }

  fun connectionScope(): CoroutineScope = scope

  fun setConnecting(value: Boolean) {
    connecting.value = value
  }

  companion object {
    fun getInstance(): ConnectionController = service()
  }
}
