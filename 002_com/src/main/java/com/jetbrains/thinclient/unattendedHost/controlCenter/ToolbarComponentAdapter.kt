/*
 * Hands an action toolbar's component to ActiveComponent callers, making it transparent and
 * borderless first.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.ui.ActiveComponent
import com.intellij.util.ui.JBUI

import javax.swing.JComponent

/**
 * Adapter for wrapping JComponent into ActiveComponent interface.
 */
internal class ToolbarComponentAdapter(private val rightActionToolbar: ActionToolbar) : ActiveComponent.Adapter() {
  override fun getComponent(): JComponent {
    // Each call changes and returns the toolbar's own component, reapplying these settings every
    // time.
    return rightActionToolbar.component.apply {
      isOpaque = false
      border = JBUI.Borders.empty()
    }
  }
}
