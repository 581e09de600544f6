// Stand-in for the host IDE platform: the id of the client on whose behalf code runs (thread- and coroutine-bound).
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  companion object {
    @JvmStatic val localId: ClientId = ClientId("Host")
    private val currentId = ThreadLocal<ClientId?>()

    @JvmStatic val current: ClientId get() = currentId.get() ?: localId

    @JvmStatic val isCurrentlyUnderLocalId: Boolean get() = current == localId

    @JvmStatic fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }

    @JvmStatic fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T = withClientId(clientId, action)
  }

  internal class Element(private val id: ClientId) : ThreadContextElement<ClientId?> {
    companion object Key : CoroutineContext.Key<Element>
    override val key: CoroutineContext.Key<*> get() = Key
    override fun updateThreadContext(context: CoroutineContext): ClientId? = currentId.get().also { currentId.set(id) }
    override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId?) = currentId.set(oldState)
  }
}

fun ClientId.asContextElement(): CoroutineContext.Element = ClientId.Element(this)
