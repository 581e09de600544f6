/*
 * Checks that a PopupPositionListener cancels its popup on every move or resize of the anchor, but
 * only while the popup reports itself visible.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.ui.popup.JBPopup
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.event.ComponentEvent
import javax.swing.JLabel

class PopupPositionListenerTest {
  private class Popup(private val visible: Boolean) : JBPopup {
    var cancelled = 0
    override fun cancel() { cancelled++ }
    override fun isVisible() = visible
  }

  @Test
  fun cancelsAnAttachedPopupWhenItsAnchorMovesOrResizes() {
    val shown = Popup(true)
    val detached = Popup(false)
    val event = ComponentEvent(JLabel(), ComponentEvent.COMPONENT_MOVED)
    for (popup in listOf(shown, detached)) PopupPositionListener(popup).run { componentMoved(event); componentResized(event) }
    // One cancel comes from componentMoved and one from componentResized; the hidden popup gets
    // none from either.
    assertEquals(2, shown.cancelled)
    assertEquals(0, detached.cancelled)
  }
}
