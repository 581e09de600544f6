package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Container
import javax.swing.JComponent

/** Walks a bound Lux window and hands each component a binder accepts to the client as a local component. */
object LuxBackendLocalBindingManager {
  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val binders = LuxBackendLocalBinder.EP.extensionList
    if (binders.isEmpty()) return
    fun visit(container: Container) {
      for (child in container.components) {
        if (child is JComponent) {
          val binder = binders.firstOrNull { it.accept(child, adapter) == AcceptBehavior.ACCEPT_SKIP_SUBTREE }
          if (binder != null) {
            binder.bind(lifetime, child, adapter)?.let { adapter.addLocalComponent(lifetime, it.localComponent) }
            continue
          }
        }
        if (child is Container) visit(child)
      }
    }
    visit(adapter.window)
  }
}
