/*
 * Connects one guest to the example host over a fresh protocol and checks what the host does for
 * that guest: listing its project session, routing notifications, answering quick documentation,
 * driving the project view, sending action registrations, reading the guest's account and showing
 * popup choosers. Before each test the host is started in a temporary folder and the guest
 * connects, and after each test the project is disposed.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.codeWithMe.model.projectViewPaneModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.ide.model.getJbaInfoModel
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.jba.BackendJbaInfoModelHost
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import com.jetbrains.rdserver.ui.notification.sentNotifications
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.ui.popup.BackendPopupModelHost
import hostexample.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.SwingUtilities

/** The jobs of one guest client that the host example's guest option connects over the client's protocol. */
class GuestClientTest {
  /**
   * JUnit makes a new instance for each test, so each test has its own protocol, its own
   * registered action and its own log of sent actions.
   */
  private val protocol = Protocol()
  /**
   * The action is registered while the instance is built, before connect runs, so the host already
   * has it when the guest joins.
   */
  private val action = object : AnAction() { override fun actionPerformed(e: AnActionEvent) {} }.also { ActionManager.getInstance().registerAction("Guest.Action", it) }
  /**
   * The listener is attached before the guest connects so that the first batch is caught; each
   * element is one list of registrations the host sent.
   */
  private val sentActions = ArrayList<List<ActionRegistrationModel>>().also { sent -> protocol.asyncActionsModel.registerActions.advise(Lifetime.Eternal) { sent += it } }
  private lateinit var guest: ClientAppSession
  /**
   * Looked up again on each read through the guest's client id; the !! fails the test if the guest
   * has no session for the project.
   */
  private val projectSession get() = ClientSessionsManager.getProjectSession(Host.project, guest.clientId)!!

  @BeforeEach
  fun connect(@TempDir folder: File) {
    Host.start(folder)
    guest = Host.connect("Alice", protocol)
  }

  @AfterEach
  fun disconnect() = Host.project.dispose()

  @Test
  fun theGuestsProjectSessionIsAttachedAndListed() {
    assertEquals(listOf(projectSession), (guest as RemoteAppSessionImpl).projectSessions)
    assertEquals(listOf(projectSession), ClientSessionsManager.getProjectSessions(Host.project, ClientKind.GUEST))
  }

  @Test
  fun aNotificationIsRoutedToTheGuestButNotForTheLocalClient() {
    val args = listOf("Build finished", "3 modules compiled")
    // Without the guest's client id in context the router does not route; under that id it does,
    // and exactly one notification is then recorded for the guest's project session.
    assertEquals("routed=false", Host.run("GuestNotificationRouter", args))
    assertEquals("routed=true", ClientId.withClientId(guest.clientId) { Host.run("GuestNotificationRouter", args) })
    assertEquals(1, sentNotifications[projectSession]?.size)
  }

  @Test
  fun quickDocForAnEditorTheHostDoesNotKnowIsAnsweredWithNothing() {
    // editor-1 is not an editor the host has, so the request for offset 0 completes with a null
    // result.
    val task = protocol.quickDocHostModel.startQuickDocSession.start(LifetimeDefinition(), SessionRequest(TextControlId("editor-1"), 0))
    assertNull(task.result.get())
  }

  @Test
  fun theProjectViewExpandsAndNavigatesForAPathOfTheProject() = runBlocking {
    val model = protocol.projectViewPaneModel
    val id = model.expandByPath.startSuspending("src/Main.kt")
    // Expanding by path and by file id for the same path gives the same node id.
    assertEquals(id, model.expandByFileId.startSuspending(RdFileId("src/Main.kt")))
    model.expandById.startSuspending(7)
    model.navigate.startSuspending(RdProjectViewNavigation("src/Main.kt", true))
    val pane = projectSession.getService(BackendProjectViewPaneBinding::class.java)
    // The pane records expansions in call order, so the list is that id twice and then 7.
    assertEquals(listOf(id, id, 7), pane.expanded)
    assertEquals(RdProjectViewNavigation("src/Main.kt", true), pane.lastNavigation)
  }

  @Test
  fun theHostsActionsAreSentToTheGuestAndAnActionAgainWhenItChanges() {
    assertTrue(ActionRegistrationModel("Guest.Action") in sentActions.single())
    // Changing the text counts as a change to the action; the empty invokeAndWait lets the
    // event-thread work queued before it run before the check.
    action.templatePresentation.text = "Renamed"
    SwingUtilities.invokeAndWait {}
    // The last batch holds only the changed action.
    assertEquals(listOf(ActionRegistrationModel("Guest.Action")), sentActions.last())
  }

  @Test
  fun aGuestThatLeftGetsNoMoreActionChanges() {
    // The project is disposed first, so the count taken here must stay the same after a change and
    // an event-thread flush.
    Host.project.dispose()
    val sent = sentActions.size
    action.templatePresentation.text = "Renamed"
    SwingUtilities.invokeAndWait {}
    assertEquals(sent, sentActions.size)
  }

  @Test
  fun theHostReadsTheGuestsAccountOverItsProtocol() {
    // The account is set only on the protocol's model, and the guest's account model host reflects
    // the login name and token.
    getJbaInfoModel(protocol).jbaAuthData.value = JbaAuthData(JbaUserModel("1", "login", "e@mail", "Name"), "token")
    val host = BackendJbaInfoModelHost.getInstance(guest)
    assertEquals("login", host.userData.value?.loginName)
    assertEquals("token", host.idToken.value)
  }

  @Test
  fun aPopupChooserOfTheGuestIsABackendPopupShownOnTheGuest() {
    val list = JList(arrayOf("a", "b"))
    // Under the guest's client id the chooser built by JBPopupFactory is a backend popup, and its
    // content is the list itself.
    val popup = ClientId.withClientId(guest.clientId) { JBPopupFactory.getInstance().createPopupChooserBuilder(list).createPopup() } as BackendBeAbstractPopup
    assertSame(list, popup.content)
    popup.show(JPanel())
    // Showing the popup adds exactly one entry to the guest's active popups.
    assertEquals(1, BackendPopupModelHost.getInstance(guest).uiModel.activePopups.size)
  }
}
