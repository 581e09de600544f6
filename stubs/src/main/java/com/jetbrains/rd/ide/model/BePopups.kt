// Stand-in for the rd UI protocol model: popups and balloons the host shows on a client, and where the client places them.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

open class BePopupPositionContext

class BePopupPositionActiveWindowContext(val projectId: RdProjectId?) : BePopupPositionContext()

class BePopupPositionComponentContext(val point: BePopupRelativePoint) : BePopupPositionContext()

class BePopupPositionDataContextContext : BePopupPositionContext()

class BePopupPositionFocusContext : BePopupPositionContext()

class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext()

class BePopupPositionEditorContext(val textControl: TextControlId, val relativePosition: BePopupRelativePosition? = null) : BePopupPositionContext()

class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControl: TextControlId, val relativePosition: BePopupRelativePosition? = null) : BePopupPositionContext()

class BePopupPositionEditorGutterContext(val lineNumber: Int, val textControl: TextControlId, val relativePosition: BePopupRelativePosition? = null) : BePopupPositionContext()

class BePopupRelativePoint(val component: UIElementId, val componentAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

enum class BeComponentAnchor { TOP_LEFT, TOP, TOP_RIGHT, RIGHT, BOTTOM_RIGHT, BOTTOM, BOTTOM_LEFT, LEFT, CENTER }

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

enum class BePopupRelativePosition { Above, Below, Left, Right }

/** A popup: its content, title and placement; the client resizes it, reports it loaded and sets its result. */
open class BeAbstractPopup(
  val content: BeControl,
  val title: String?,
  val context: BePopupPositionContext?,
  val size: BeControlSize,
) : BeControl() {
  val resize: Signal<BeControlSize> = Signal()
  val loaded: Signal<Unit> = Signal()
  val result: Property<DialogResult?> = Property(null)
}

class BeBalloonSettings(val title: String?)

/** A balloon: its content and settings; the client hides it with a result, the host asks for a new layout. */
class BeBalloon(val content: BeBehaviorControl, val settings: BeBalloonSettings) : BeControl() {
  val hideWithResult: Signal<Boolean> = Signal()
  val updateLayout: Signal<Unit> = Signal()
  val context: Property<BePopupPositionContext?> = Property(null)
}

/** A map of controls shown on the client: a control is bound while it stands in the map. */
class BeControlMap<K : Any, V : BeControl> : ViewableMap<K, V>() {
  override fun put(key: K, value: V): V? {
    value.isBound = true
    return super.put(key, value)?.also { if (it !== value) it.isBound = false }
  }

  override fun remove(key: K): V? = super.remove(key)?.also { it.isBound = false }

  /** Calls [handler] with Add for every entry present and put later, and with Remove when one goes (not when [lifetime] ends). */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) {
    view(lifetime) { entryLifetime, key: K, value: V ->
      handler(AddRemove.Add, key, value)
      entryLifetime.onTermination { if (lifetime.isAlive) handler(AddRemove.Remove, key, value) }
    }
  }
}

/** The popups and balloons of one client. */
class BePopupsModel {
  val activePopups: BeControlMap<Int, BeAbstractPopup> = BeControlMap()
  val beBalloons: BeControlMap<Int, BeBalloon> = BeControlMap()
}
