// Stand-in for the rd UI framework: a Swing view of a UI control model, kept in step with it while the lifetime lives.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent {
  // Only labels, rich text, icons and grids get a matching view in this stub; any other control
  // becomes an empty panel, unlike the rd UI framework, which builds views for other control kinds
  // too.
  val view: JComponent = when (this) {
    is BeLabel -> JLabel().also { label -> text.advise(lifetime) { label.text = it } }
    is BeRichText -> JLabel().also { label -> text.advise(lifetime) { label.text = it.text } }
    is BeIcon -> JLabel().also { label -> icon.advise(lifetime) { label.icon = it } }
    is BeGrid -> JPanel().also { panel ->
      panel.layout = BoxLayout(panel, if (orientation == BeGrid.Orientation.Horizontal) BoxLayout.X_AXIS else BoxLayout.Y_AXIS)
      items.forEach { panel.add(it.getView(lifetime)) }
    }
    else -> JPanel()
  }
  tooltip.advise(lifetime) { view.toolTipText = it }
  enabled.advise(lifetime) { view.isEnabled = it }
  visible.advise(lifetime) { view.isVisible = it == ControlVisibility.Visible }
  return view
}
