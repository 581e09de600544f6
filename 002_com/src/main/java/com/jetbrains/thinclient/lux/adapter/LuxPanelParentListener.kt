package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/** Tells the host the panel's place on screen when the panel is put into another parent, while [lifetime] lives. */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    if (e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong() == 0L) return
    if (!lifetime.isAlive || !panel.isShowing) return
    panel.adapter?.updatePositionForModel()
  }
}
