package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JList
import javax.swing.JPanel

class BackendBeAbstractPopupTest {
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
  fun chooserPopupIsABackendPopupShowingTheList() {
    val list = JList(arrayOf("a", "b"))
    val popup = BackendBePopupChooserBuilder(session, list).setTitle("Pick").createPopup() as BackendBeAbstractPopup
    assertSame(list, popup.content)
    assertEquals("Pick", popup.settings.title?.text?.value)
  }
}
