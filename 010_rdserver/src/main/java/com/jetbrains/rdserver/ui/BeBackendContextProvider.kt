package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.ide.model.BePopupRelativePosition
import com.jetbrains.rd.ui.bindable.ConverterStorage
import java.awt.Dimension

/** Turns host-side places (points relative to components) into places the client can show a popup at. */
object BeBackendContextProvider {
  /**
   * The place of [point]: at its component, when the client knows that component; else the point on the screen, when
   * the component is showing on the host; else none. [size] and [position] are the popup's size and side, not needed for these places.
   */
  @Suppress("UNUSED_PARAMETER")
  fun getPointContext(session: ClientAppSession, point: RelativePoint, size: Dimension? = null, position: BePopupRelativePosition? = null): BePopupPositionContext? {
    val component = point.component ?: return null
    val componentId = ConverterStorage.getComponentId(component, session)
    if (componentId != null) {
      return BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(componentId.toString()), BeComponentAnchor.TOP_LEFT, BeComponentAnchor.TOP_LEFT))
    }
    if (!component.isShowing) return null
    val screenPoint = point.screenPoint
    return BePopupPositionScreenPointContext(screenPoint.x, screenPoint.y)
  }
}
