// Stand-in for the host IDE platform: shows message dialogs; headless it prints the message and answers the first option.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.project.Project
import javax.swing.Icon
import javax.swing.JOptionPane
import java.awt.GraphicsEnvironment

open class MessagesService {
  open fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>, icon: Icon?, doNotAskOption: Any?): Int {
    if (GraphicsEnvironment.isHeadless()) {
      println("$title: $message")
      return 0
    }
    return JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, icon, options, options.firstOrNull())
  }

  companion object {
    private val instance = MessagesService()

    @JvmStatic
    fun getInstance(): MessagesService = instance
  }
}
