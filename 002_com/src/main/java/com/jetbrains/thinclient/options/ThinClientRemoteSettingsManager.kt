package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.JComponent

/**
 * The host's settings pages of one client session: their lifetimes end with the session, and the components the
 * host sent are kept for reuse, a few per project, the oldest given up first (a session service).
 */
class ThinClientRemoteSettingsManager : Disposable {
  private val lifetime = LifetimeDefinition()
  private val caches = HashMap<Project?, FixedSizeFifoDeque>()

  /** A lifetime for one page's components; it ends at the latest with the session. */
  fun defineNestedLifetime(): LifetimeDefinition = lifetime.createNested()

  @Synchronized
  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque = caches.getOrPut(project) { FixedSizeFifoDeque(CACHE_SIZE) }

  override fun dispose() {
    lifetime.terminate()
  }

  /** The most recently used components first; past [capacity] the last one is dropped and its owner told to let it go. */
  class FixedSizeFifoDeque(private val capacity: Int) {
    private val entries = ArrayDeque<Pair<JComponent, () -> Unit>>()

    @Synchronized
    fun putAsFirst(component: JComponent, onEvicted: () -> Unit) {
      entries.removeAll { it.first === component }
      entries.addFirst(component to onEvicted)
      val evicted = if (entries.size > capacity) entries.removeLast() else null
      evicted?.second?.invoke()
    }

    @Synchronized
    fun remove(component: JComponent) {
      entries.removeAll { it.first === component }
    }

    @Synchronized
    operator fun contains(component: JComponent): Boolean = entries.any { it.first === component }
  }

  companion object {
    private const val CACHE_SIZE = 5

    @JvmStatic
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      checkNotNull(session.getService(ThinClientRemoteSettingsManager::class.java)) { "the session has no remote settings manager" }
  }
}
