// Stand-in for the host IDE platform: a panel made by the UI DSL that writes its bound values back on apply.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.JPanel

open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  internal val applyCallbacks = ArrayList<() -> Unit>()
  internal val validationCallbacks = ArrayList<() -> ValidationInfo?>()

  /** Writes the components' values into their bound properties. */
  fun apply() = applyCallbacks.forEach { it() }

  /** The failed checks of the components bound with validationOnApply. */
  fun validateAll(): List<ValidationInfo> = validationCallbacks.mapNotNull { it() }
}
