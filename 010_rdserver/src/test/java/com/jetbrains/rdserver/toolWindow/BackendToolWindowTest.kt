/*
 * Checks a tool window that the backend manager registers for one remote client. The test makes
 * BackendServerToolWindowManager the project's ToolWindowManager and opens a project session for a
 * guest client. It then registers a "Terminal" window backed by a BeToolWindow model and by a
 * factory that records the id of each window whose content it creates. The window is taken through
 * show, activate and hide, checking visibility, activity, stripe title and the model's state.
 * Ending the lifetime is then expected to dispose the window, so that the client can no longer
 * find it.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeBoundLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import hostexample.HostApplication
import hostexample.HostProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendToolWindowTest {
  @Test
  fun clientToolWindowIsShownActivatedHiddenAndGoesWithItsLifetime() {
    val project = HostProject(java.io.File("."), HostApplication())
    // The key is the interface name and the value the implementation class name, which the cast on
    // the next line relies on.
    project.register(ToolWindowManager::class.java.name, BackendServerToolWindowManager::class.java.name)
    val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest-1"), "Guest", false), project)
    val created = ArrayList<String>()
    val factory = object : ToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        created += toolWindow.id
      }
    }
    val model = BeToolWindow(BeToolWindowPosition.Bottom, BeBoundLabel(Property("Terminal")), true, false)
    val lifetime = LifetimeDefinition()
    val window = manager.registerClientToolWindow("Terminal", session, model, factory, lifetime)

    assertFalse(window.isVisible)
    // The content is expected to be created on the first show, so the factory's list goes from
    // empty to one id. Showing alone leaves the window inactive.
    window.show(null)
    assertEquals(listOf("Terminal"), created)
    assertTrue(window.isVisible && !window.isActive)
    window.activate(null, true, false)
    assertTrue(window.isActive)
    assertEquals("Terminal", window.stripeTitle)
    // Hiding is expected to be written back to the shared model as Hidden and to clear the active
    // state.
    window.hide(null)
    assertEquals(BeToolWindowState.Hidden, model.state.valueOrNull)
    assertFalse(window.isActive)

    lifetime.terminate()
    assertTrue(window.isDisposed)
    // The lookup runs under the guest's ClientId because the window was registered for that
    // client's session. Null means the manager no longer has it.
    assertEquals(null, ClientId.withClientId(session.clientId) { manager.getToolWindow("Terminal") })
  }
}
