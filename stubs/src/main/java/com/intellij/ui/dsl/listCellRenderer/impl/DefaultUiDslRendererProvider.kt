// Stand-in for the host IDE platform: makes list cell renderers from UI DSL row contents.
package com.intellij.ui.dsl.listCellRenderer.impl

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import javax.swing.JLabel
import javax.swing.ListCellRenderer

open class DefaultUiDslRendererProvider {
  open fun <T> getLcrRenderer(renderContent: (LcrRow<T>) -> Unit): ListCellRenderer<T> = ListCellRenderer { _, value, index, _, _ ->
    val label = JLabel()
    renderContent(object : LcrRow<T> {
      override val value: T = value
      override val index: Int = index
      override fun text(text: String) { label.text = text }
    })
    label
  }
}
