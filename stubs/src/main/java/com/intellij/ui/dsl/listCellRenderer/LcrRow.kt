// Stand-in for the host IDE platform: one row of a list cell renderer built by the UI DSL.
package com.intellij.ui.dsl.listCellRenderer

interface LcrRow<T> {
  val value: T
  val index: Int

  fun text(text: String)
}
