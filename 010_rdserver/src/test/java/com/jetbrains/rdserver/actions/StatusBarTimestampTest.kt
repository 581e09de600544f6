/*
 * Checks that a status-bar timestamp gives, under the "STATUS_BAR" key, a mock status bar that
 * holds the file editor registered in the client's session and that session's project.
 */
package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.fileEditor.FileEditor
import hostexample.HostApplication
import hostexample.HostProject
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rdserver.actions.timestamps.BackendMockStatusBar
import com.jetbrains.rdserver.actions.timestamps.StatusBarTimestamp
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class StatusBarTimestampTest {
  @Test
  fun statusBarDataCarriesTheClientsFileEditor() {
    val project = HostProject(java.io.File("."), HostApplication())
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest-1"), "Guest", false), project)
    val editor = object : FileEditor { override fun getName() = "Main.kt" }
    // The timestamp below carries the same id, 3, so getData can find this editor only through the
    // registration in the session's editor host.
    BackendFileEditorHost.getInstance(session).register(RdFileEditorId(3), editor)
    val set = ActionTimestampSet(listOf(StatusBarTimestamp(session, RdFileEditorId(3))))
    // The key is looked up by its string name, and the cast fails the test if any other type comes
    // back.
    val statusBar = set.getData("STATUS_BAR") as BackendMockStatusBar
    assertSame(editor, statusBar.currentEditor)
    assertSame(project, statusBar.project)
  }
}
