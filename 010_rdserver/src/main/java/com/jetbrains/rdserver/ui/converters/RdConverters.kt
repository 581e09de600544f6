package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import java.lang.reflect.ParameterizedType
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.text.JTextComponent

/** Where a Swing component is being converted to a control model; some conversions differ by place. */
enum class BeConversionContext { DEFAULT, POPUP, TREE_GRID, SCROLL_PANE, LUX }

/** For whom and where a component is converted. */
data class TrackOptions(val session: ClientAppSession, val conversionContext: BeConversionContext = BeConversionContext.DEFAULT)

/** Converts components of type [T] (the type argument it implements this with) to a control model; registered as an rdConverter extension. */
interface RdConverter<T : JComponent> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl

  companion object {
    val EP_NAME: ExtensionPointName<RdConverter<*>> = ExtensionPointName("com.jetbrains.rdserver.rdConverter")
  }
}

private fun RdConverter<*>.convertedClass(): Class<*>? =
  javaClass.genericInterfaces.filterIsInstance<ParameterizedType>()
    .firstOrNull { it.rawType == RdConverter::class.java }
    ?.actualTypeArguments?.firstOrNull() as? Class<*>

/** The control model of this component: by the registered converter for its class, else labels, text fields, lists (as tree grids) and containers of these. */
fun JComponent.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val converter = RdConverter.EP_NAME.extensionList.firstOrNull { it.convertedClass()?.isInstance(this) == true }
  @Suppress("UNCHECKED_CAST")
  if (converter != null) return (converter as RdConverter<JComponent>).convert(this, trackOptions, lifetime)
  return when (this) {
    is JLabel -> label(text ?: "")
    is JTextComponent -> BeTextBox(Property(text ?: ""))
    is JList<*> -> BeTreeGrid().also { grid ->
      for (index in 0 until model.size) {
        grid.fakeRoot.children += BeTreeGridLine(label(model.getElementAt(index).toString())).also { it.isSelected.set(isSelectedIndex(index)) }
      }
    }
    else -> BeGrid(BeGrid.Orientation.Vertical).also { grid ->
      components.filterIsInstance<JComponent>().forEach { grid.items += it.toBeModel(trackOptions, lifetime) }
    }
  }.also {
    it.visible.set(if (isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
    it.enabled.set(isEnabled)
    it.tooltip.set(toolTipText)
  }
}
