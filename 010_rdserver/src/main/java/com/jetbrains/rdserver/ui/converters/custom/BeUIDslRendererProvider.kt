/*
 * Supplies list cell renderers for UI DSL rows, wrapping the row-building lambda in
 * BeUIDslListRowRenderer when the current client id is not local and otherwise using the default
 * provider's renderer.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import javax.swing.ListCellRenderer

internal class BeUIDslRendererProvider : DefaultUiDslRendererProvider() {
  override fun <T> getLcrRenderer(renderContent: (LcrRow<T>) -> Unit): ListCellRenderer<T> {
    // The client id is checked on every call, so each renderer follows the client current when it
    // is requested.
    return if (isApplicable()) BeUIDslListRowRenderer(renderContent) as ListCellRenderer<T>
    else super.getLcrRenderer(renderContent)
  }

  // The remote renderer is used only when running under a non-local client
  private fun isApplicable(): Boolean {
    return !ClientId.isCurrentlyUnderLocalId
  }
}
