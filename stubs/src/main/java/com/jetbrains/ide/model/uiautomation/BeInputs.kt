// Stand-in for the rd UI protocol model: a check box, a combo box, a button, a scrollable and a collapsible panel.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class BeCheckbox(val text: String, val checked: IProperty<Boolean>) : BeControl()

class BeComboBox<T>(val selected: IProperty<T>, val items: List<T>, val renderer: (T) -> BeControl) : BeControl()

class BeButton(val text: String) : BeControl() {
  val pressed: Signal<Unit> = Signal()
}

class BeBoundLabel(val text: IPropertyView<String>) : BeControl()

class BeScrollablePanel(val policy: BeScrollbarPolicy, val content: BeControl) : BeControl()

class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  private val expanded = Property(expanded)

  fun isExpanded(): IProperty<Boolean> = expanded
}
