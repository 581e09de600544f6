// Stand-in for the host IDE platform: run a block on the event dispatch thread.
package com.intellij.openapi.application

import javax.swing.SwingUtilities

fun runInEdt(runnable: () -> Unit) {
  if (SwingUtilities.isEventDispatchThread()) runnable() else SwingUtilities.invokeLater(runnable)
}
