// Stand-in for the rd UI protocol model: a control sent to the client, with its tooltip and enabled state.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

open class BeControl {
  val tooltip: Property<String?> = Property(null)
  val enabled: Property<Boolean> = Property(true)
  var margin: BeMargin? = null
  val visible: Property<Boolean> = Property(true)
  var minWidth: Int? = null
  var maxWidth: Int? = null
  var fontStyle: BeFontStyle? = null
  val controlId: Property<String> = Property("")
  val dataId: com.jetbrains.rd.util.reactive.OptProperty<Int> = com.jetbrains.rd.util.reactive.OptProperty()
  /** Whether the control stands in a model the client sees (set by the map that holds it). */
  @Volatile var isBound: Boolean = false
}

class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)
