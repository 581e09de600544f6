// Stand-in for the host IDE platform: builds a modal dialog from a center panel and OK/Cancel actions.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import java.awt.FlowLayout
import java.awt.GraphicsEnvironment
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel

open class DialogBuilder {
  private var centerPanel: JComponent? = null
  private var title: String? = null
  private val actions = ArrayList<CustomizableAction>()

  /** A button of the dialog; choosing it closes the dialog with [exitCode]. */
  class CustomizableAction(val exitCode: Int, var text: String) {
    fun setText(text: String): CustomizableAction = apply { this.text = text }
  }

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String) {
    this.title = title
  }

  fun addOkAction(): CustomizableAction = CustomizableAction(DialogWrapper.OK_EXIT_CODE, "OK").also { actions += it }

  fun addCancelAction(): CustomizableAction = CustomizableAction(DialogWrapper.CANCEL_EXIT_CODE, "Cancel").also { actions += it }

  /** Shows the dialog modally and gives the exit code of the button chosen; without a screen nobody can choose, so it is cancelled. */
  fun show(): Int {
    if (GraphicsEnvironment.isHeadless()) return DialogWrapper.CANCEL_EXIT_CODE
    var exitCode = DialogWrapper.CANCEL_EXIT_CODE
    val dialog = JDialog(null as java.awt.Frame?, title, true)
    val buttons = JPanel(FlowLayout(FlowLayout.RIGHT))
    for (action in actions) {
      buttons.add(JButton(action.text).apply {
        addActionListener {
          val invalid = dialogPanels(centerPanel).flatMap { it.validateAll() }
          if (action.exitCode != DialogWrapper.OK_EXIT_CODE || invalid.isEmpty()) {
            exitCode = action.exitCode
            dialog.dispose()
          }
          else toolTipText = invalid.first().message
        }
      })
    }
    dialog.contentPane.add(centerPanel ?: JPanel(), BorderLayout.CENTER)
    dialog.contentPane.add(buttons, BorderLayout.SOUTH)
    dialog.pack()
    dialog.isVisible = true
    return exitCode
  }

  private fun dialogPanels(component: java.awt.Component?): List<DialogPanel> = when (component) {
    is DialogPanel -> listOf(component)
    is java.awt.Container -> component.components.flatMap { dialogPanels(it) }
    else -> emptyList()
  }
}
