/*
 * Maps the ids a client knows file editors by to FileEditor instances, with one host per project
 * session. getInstance makes a host on first request and keeps it in a weak map.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdFileEditorId
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** The file editors opened for one client, by the id the client knows them under. */
class BackendFileEditorHost {
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()

  /**
   * Registering an id again replaces the earlier editor.
   */
  fun register(id: RdFileEditorId, editor: FileEditor) {
    editors[id] = editor
  }

  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  companion object {
    /**
     * The synchronized block makes the check and the insert in getOrPut one step.
     */
    private val hosts = Collections.synchronizedMap(WeakHashMap<ClientProjectSession, BackendFileEditorHost>())

    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = synchronized(hosts) { hosts.getOrPut(session) { BackendFileEditorHost() } }
  }
}
