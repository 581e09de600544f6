// Stand-in for the host IDE platform: a text field with a button that picks a file into it.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JFileChooser
import javax.swing.JPanel
import javax.swing.JTextField

class TextFieldWithBrowseButton(browseDialogTitle: String? = null) : JPanel(BorderLayout()) {
  val textField = JTextField()
  val button = JButton("...")

  var text: String
    get() = textField.text
    set(value) { textField.text = value }

  init {
    add(textField, BorderLayout.CENTER)
    add(button, BorderLayout.EAST)
    button.addActionListener {
      val chooser = JFileChooser().apply { dialogTitle = browseDialogTitle; isFileHidingEnabled = false }
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) text = chooser.selectedFile.path
    }
  }
}
