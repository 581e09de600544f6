// Host-side stand-in for the protocol model: a host window painted on a client (Lux), its geometry, state and drawing.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

open class LxPanel(val location: String) {
  val position: OptProperty<LxPoint> = OptProperty()
  val size: OptProperty<LxSize> = OptProperty()
  val preferredSize: OptProperty<LxSize> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
  val graphicsConfiguration: OptProperty<LxGraphicsConfiguration> = OptProperty()
  val cursor: OptProperty<LxCursor> = OptProperty()
  /** Input from the client. */
  val events: Signal<LxEvent> = Signal()
  /** Key events the host did not consume, handed back to the client. */
  val unprocessedKeyEvents: Signal<LxKeyEvent> = Signal()
  val requestRepaint: RdCall<Unit, Unit> = RdCall()
  val localComponents: ViewableMap<LxLocalComponentId, LxLocalComponent> = ViewableMap()
  val minimumSize: OptProperty<LxSize> = OptProperty()
  val maximumSize: OptProperty<LxSize> = OptProperty()
  val graphics: LxGraphics = LxGraphics()
  /** The protocol id of this model, given when it is bound. */
  var rdid: Long = 0L
  var layoutSource: LuxLayoutSource = LuxLayoutSource.Backend

  override fun toString(): String = location
}

data class LxPoint(val x: Int, val y: Int)

data class LxSize(val width: Int, val height: Int)

/** A cursor by its java.awt.Cursor type. */
data class LxCursor(val type: Int)

/** The client screen a panel shows on: its bounds and scale. */
data class LxGraphicsConfiguration(val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)

data class LxLocalComponentId(val id: Int)

/** A part of a panel the client shows by itself instead of as pixels: where the host places it, and whether it shows. */
open class LxLocalComponent {
  var location: String = ""
  val bounds: OptProperty<LxRectangle> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
}

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

/** Who lays the panel out: the host or the client (frontend). */
enum class LuxLayoutSource { Backend, Frontend }

/** The drawing of the host window: each batch of draw operations it sends. */
class LxGraphics {
  val operations: Signal<List<LxDrawOperation>> = Signal()
}

/** A host window shown on the client. */
open class LxWindow(location: String) : LxPanel(location)

class LxLocalBeControl(val control: BeControl) : LxLocalComponent()
