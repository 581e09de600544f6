package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.application.ModalityState
import com.intellij.ui.awt.AnchoredPoint
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap

/** Runs [handler] once the entry under [key] leaves the map while [lifetime] lives; the removal is pumped under [modality], on the thread that removes it. */
internal fun <K : Any, V : Any> IViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modality: ModalityState, handler: () -> Unit) {
  view(lifetime) { entryLifetime, entryKey: K, _: V ->
    if (entryKey != key) return@view
    entryLifetime.onTermination {
      if (lifetime.isAlive) handler()
    }
  }
}

internal fun AnchoredPoint.Anchor.toBeComponentAnchor(): BeComponentAnchor = BeComponentAnchor.valueOf(name)
