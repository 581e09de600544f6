/*
 * Checks a backend popup for a guest's app session. Showing the popup adds one entry to the
 * session's active popups, and disposing it removes that entry. Showing it centred on a component
 * the client knows records a component-anchored position in the popup settings.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JPanel

class BackendBeAbstractPopupTest {
  /**
   * JUnit Jupiter creates a new test instance for each method by default, so each test gets its
   * own session and its own active popups.
   */
  private val session = RemoteAppSessionImpl(ClientId("guest-1"), "Guest", false)

  @Test
  fun disposeRemovesThePopupFromTheActivePopups() {
    val popup = BackendBeAbstractPopup(BePopupSettings(session), BeLuxPopupContentProvider(JPanel()))
    val activePopups = BackendPopupModelHost.getInstance(session).uiModel.activePopups
    popup.show(JPanel())
    assertEquals(1, activePopups.size)
    assertTrue(popup.isVisible)

    popup.dispose()
    assertTrue(activePopups.isEmpty())
    assertTrue(popup.isDisposed)
  }

  @Test
  fun showInCenterOfAComponentTheClientKnowsShowsThePopupAtThatComponent() {
    val owner = JPanel()
    // Storing the panel with a BeControl makes it a component the client knows. The test expects
    // the popup's position to be given relative to it.
    ConverterStorage.getInstance(session).storeComponent(owner, BeControl(), Lifetime.Eternal)
    val popup = BackendBeAbstractPopup(BePopupSettings(session), BeLuxPopupContentProvider(JPanel()))
    popup.showInCenterOf(owner)
    assertTrue(popup.isVisible)
    // The cast expects a component context. Any other context type throws ClassCastException here.
    val context = popup.settings.context as BePopupPositionComponentContext
    assertEquals(BeComponentAnchor.CENTER, context.point.componentAnchor)
  }
}
