// Stand-in for the rd UI framework: per client session, the Swing components sent to the client, by the data id their model got.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage(@Suppress("UNUSED_PARAMETER") session: ClientAppSession) {
  private val componentsById = ConcurrentHashMap<Int, Component>()
  private val idsByComponent = ConcurrentHashMap<Component, Int>()

  /** Gives [model] a data id and keeps [component] under it while [lifetime] lives. */
  fun storeComponent(component: Component, model: BeControl, lifetime: Lifetime) {
    if (!lifetime.isAlive) return
    val id = model.dataId.valueOrNull ?: nextId.incrementAndGet().also { model.dataId.set(it) }
    componentsById[id] = component
    idsByComponent[component] = id
    lifetime.onTermination {
      componentsById.remove(id, component)
      idsByComponent.remove(component, id)
    }
  }

  fun tryGetComponentByDataId(id: Int): Component? = componentsById[id]

  companion object {
    private val nextId = AtomicInteger()

    fun getInstance(session: ClientAppSession): ConverterStorage = session.getService(ConverterStorage::class.java)

    fun getComponentId(component: Component?, session: ClientAppSession): Int? =
      component?.let { getInstance(session).idsByComponent[it] }
  }
}
