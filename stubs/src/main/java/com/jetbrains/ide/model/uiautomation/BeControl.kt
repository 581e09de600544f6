// Stand-in for the rd UI protocol model: a control sent to the client, with its tooltip and enabled state.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

open class BeControl {
  val tooltip: Property<String?> = Property(null)
  val enabled: Property<Boolean> = Property(true)
  var margin: BeMargin? = null
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  var minWidth: Int? = null
  var maxWidth: Int? = null
  var fontStyle: BeFontStyle? = null
  val controlId: Property<String> = Property("")
  val dataId: com.jetbrains.rd.util.reactive.OptProperty<Int> = com.jetbrains.rd.util.reactive.OptProperty()
  /** Whether the control stands in a model the client sees (set by the map that holds it). */
  @Volatile var isBound: Boolean = false
  val focusable: Property<Boolean> = Property(true)
  var border: BeTitledBorder? = null
  var preferredSize: BeControlSizeCustom? = null
  var minSize: BeControlSizeCustom? = null
  var maxSize: BeControlSizeCustom? = null
  val customShortcuts: MutableList<BeCustomShortcut> = java.util.concurrent.CopyOnWriteArrayList()
  val doubleClick: com.jetbrains.rd.util.reactive.Signal<Unit> = com.jetbrains.rd.util.reactive.Signal()
}

class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** Whether a control is shown; a hidden one keeps its place, a collapsed one does not. */
enum class ControlVisibility { Visible, Hidden, Collapsed }

/** A titled border: its title, the title's inset and the margin around the border. */
class BeTitledBorder(val title: String, val inset: Int, val margin: BeMargin)

/** A shortcut the client catches on a control (key strokes as KeyStroke texts); [consume]: the control does not see the keys. */
class BeCustomShortcut(val keyStrokes: List<String>, val consume: Boolean) {
  val triggered: com.jetbrains.rd.util.reactive.Signal<Unit> = com.jetbrains.rd.util.reactive.Signal()
}
