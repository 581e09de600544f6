// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.codeWithMe

/** Identifies one client of a shared session; the local (host) client has [localId]. */
data class ClientId(val value: String) {
  companion object {
    @JvmStatic
    val localId: ClientId = ClientId("Host")

    /** The client whose request runs on this thread; the host runs everything as the local client. */
    @JvmStatic
    val currentOrNull: ClientId? get() = localId

    private val currentId = ThreadLocal<ClientId?>()

    /** The client set for this thread by [withClientId] (or a coroutine's [asContextElement]); the local one otherwise. */
    @JvmStatic
    val current: ClientId get() = currentId.get() ?: localId

    @JvmStatic
    val isCurrentlyUnderLocalId: Boolean get() = current == localId

    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }

    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T = withClientId(clientId, action)
  }

  internal class Element(private val id: ClientId) : kotlinx.coroutines.ThreadContextElement<ClientId?> {
    companion object Key : kotlin.coroutines.CoroutineContext.Key<Element>
    override val key: kotlin.coroutines.CoroutineContext.Key<*> get() = Key
    override fun updateThreadContext(context: kotlin.coroutines.CoroutineContext): ClientId? = currentId.get().also { currentId.set(id) }
    override fun restoreThreadContext(context: kotlin.coroutines.CoroutineContext, oldState: ClientId?) = currentId.set(oldState)
  }
}

/** Runs a coroutine as this client. */
fun ClientId.asContextElement(): kotlin.coroutines.CoroutineContext.Element = ClientId.Element(this)
