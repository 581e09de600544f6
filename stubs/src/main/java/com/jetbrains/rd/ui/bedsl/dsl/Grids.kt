// Stand-in for the rd UI DSL: vertical and span grids, inputs bound to properties, sizes and styles.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBoundLabel
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView

/** Rows of controls, one under the other. */
class VerticalGridBuilder {
  internal val grid = BeGrid(BeGrid.Orientation.Vertical)

  fun row(control: () -> BeControl) {
    grid.items += control()
  }
}

/** Rows whose cells are added one after the other (a new row, then cells of the current row). */
class SpanGridBuilder {
  internal val grid = BeGrid(BeGrid.Orientation.Vertical)
  private var currentRow: BeGrid? = null

  /**
   * This stub ignores the sizing types and both spans and puts each cell into a plain horizontal
   * row grid, whereas the rd DSL lays cells out by these spans.
   */
  fun newRowChild(horizontal: BeSizingType, vertical: BeSizingType, columnSpan: Int, rowSpan: Int, control: () -> BeControl) {
    currentRow = BeGrid(BeGrid.Orientation.Horizontal).also { grid.items += it }
    existingRowChild(horizontal, columnSpan, rowSpan, control)
  }

  fun existingRowChild(horizontal: BeSizingType, columnSpan: Int, rowSpan: Int, control: () -> BeControl) {
    (currentRow ?: BeGrid(BeGrid.Orientation.Horizontal).also { currentRow = it; grid.items += it }).items += control()
  }
}

fun verticalGrid(init: VerticalGridBuilder.() -> Unit): BeControl = VerticalGridBuilder().apply(init).grid

fun verticalGrid(id: String, init: SpanGridBuilder.() -> Unit): BeControl = SpanGridBuilder().apply(init).grid

fun scrollablePanel(policy: BeScrollbarPolicy, content: () -> BeControl): BeControl = BeScrollablePanel(policy, content())

fun checkbox(text: String, checked: IProperty<Boolean>, lifetime: Lifetime): BeControl = BeCheckbox(text, checked)

fun <T> combobox(selected: IProperty<T>, lifetime: Lifetime, items: List<T>, renderer: (T) -> BeControl): BeControl =
  BeComboBox(selected, items, renderer)

fun textBox(text: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(text)

fun label(text: IPropertyView<String>, lifetime: Lifetime): BeControl = BeBoundLabel(text)

fun <T : BeControl> T.withMargin(left: Int, top: Int = 0, right: Int = 0, bottom: Int = 0): T = withMargin(BeMargin(left, top, right, bottom))

fun <T : BeControl> T.withMinSize(width: Int): T = apply { minWidth = width }

fun <T : BeControl> T.withMaxSize(width: Int): T = apply { maxWidth = width }

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T = apply { fontStyle = style }
