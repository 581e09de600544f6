package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** The host editors opened for one client, by the id the client knows them under (a session service). */
class BackendEditorHost {
  private val editors = ConcurrentHashMap<TextControlId, Editor>()

  fun registerEditor(id: TextControlId, editor: Editor) {
    editors[id] = editor
  }

  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = editors[id]

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.getService(BackendEditorHost::class.java)

    /** The id [session]'s client knows [editor] under, if it was opened for that client. */
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      getInstance(session).editors.entries.firstOrNull { it.value === editor }?.key
  }
}
