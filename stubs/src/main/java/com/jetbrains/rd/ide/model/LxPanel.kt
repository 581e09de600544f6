// Host-side stand-in for the protocol model: a host component shown on the client (Lux), with its sizes, cursor, place, local components and drawing.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxSize(val width: Int, val height: Int)

data class LxPoint(val x: Int, val y: Int)

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

/** A cursor by its AWT cursor type. */
data class LxCursor(val type: Int)

/** A screen of the client: its bounds and scale. */
data class LxGraphicsConfiguration(val bounds: LxRectangle, val scale: Double)

/** Who lays the component out: the host or the client (frontend). */
enum class LuxLayoutSource { Backend, Frontend }

/** The drawing of the host component: each batch of draw operations it sends. */
class LxGraphics {
  val operations: Signal<List<LxDrawOperation>> = Signal()
}

data class LxLocalComponentId(val id: Int)

/** A component of the client shown inside a host component, where the host places it. */
open class LxLocalComponent(val location: String) {
  val bounds: OptProperty<LxRectangle> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
}

open class LxPanel(val rdid: Long, val location: String, val layoutSource: LuxLayoutSource) {
  val minimumSize: OptProperty<LxSize> = OptProperty()
  val maximumSize: OptProperty<LxSize> = OptProperty()
  val preferredSize: OptProperty<LxSize> = OptProperty()
  val cursor: OptProperty<LxCursor> = OptProperty()
  val localComponents: ViewableMap<LxLocalComponentId, LxLocalComponent> = ViewableMap()
  val graphicsConfiguration: OptProperty<LxGraphicsConfiguration> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
  val position: OptProperty<LxPoint> = OptProperty()
  val size: OptProperty<LxSize> = OptProperty()
  val requestRepaint: RdCall<Unit, Unit> = RdCall()
  val graphics: LxGraphics = LxGraphics()

  override fun toString(): String = location
}

/** A host window shown on the client. */
open class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)
