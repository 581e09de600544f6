/*
 * Exercises a HostLabelDropdown built from an action, a place and a Presentation. Later edits to
 * the presentation's text and its status client property must show up in the dropdown's labels.
 * Mouse events dispatched straight to the component must drive its pop state and run the action
 * only on a left click.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.event.MouseEvent
import javax.swing.JLabel

class HostLabelDropdownTest {
  @Test
  fun followsThePresentationAndRunsTheActionOnALeftClick() {
    val performed = ArrayList<AnActionEvent>()
    val action = object : AnAction() {
      override fun actionPerformed(e: AnActionEvent) { performed += e }
    }
    val presentation = Presentation().apply { text = "host-1" }
    val dropdown = HostLabelDropdown(action, "MainToolbar", presentation)
    // Both changes happen after construction, so the asserts below pass only if the dropdown
    // follows the presentation rather than reading it once.
    presentation.text = "host-2"
    presentation.putClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY, StatusLabelUpdate(MetricsStatus.WARNING, "slow"))
    val labels = dropdown.components.filterIsInstance<JLabel>()
    assertTrue(labels.any { it.text == "host-2" })
    // The WARNING status must surface as a visible StatusLabel carrying the status text.
    assertTrue(labels.any { it is StatusLabel && it.isVisible && it.text == "slow" })

    // Builds a one-click event on the dropdown at (1,1) with no modifiers; only the id and the
    // button vary between calls.
    fun mouse(id: Int, button: Int) = MouseEvent(dropdown, id, 0L, 0, 1, 1, 1, false, button)
    dropdown.dispatchEvent(mouse(MouseEvent.MOUSE_ENTERED, MouseEvent.NOBUTTON))
    // A right-button press and release must neither push the button nor run the action.
    dropdown.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3))
    dropdown.dispatchEvent(mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3))
    assertEquals(0, performed.size)
    dropdown.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1))
    // A left press alone already sets PUSHED, before any release.
    assertEquals(ActionButtonComponent.PUSHED, dropdown.popState)
    dropdown.dispatchEvent(mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1))
    assertEquals(1, performed.size)
    // The event handed to the action carries the place given to the constructor.
    assertEquals("MainToolbar", performed[0].place)
    assertEquals(ActionButtonComponent.POPPED, dropdown.popState)
  }
}
