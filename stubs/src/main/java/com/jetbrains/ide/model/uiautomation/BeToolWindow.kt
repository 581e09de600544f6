// Stand-in for the rd UI protocol model: a tool window as the client shows it, and its state.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

class BeToolWindow(
  val position: BeToolWindowPosition,
  val title: BeBoundLabel,
  val canCloseContents: Boolean,
  val sideTool: Boolean,
) {
  /** Set by either side: the client when its user shows or hides the window, the host when code does. */
  val state: OptProperty<BeToolWindowState> = OptProperty()
}

enum class BeToolWindowState { Hidden, Visible, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }
