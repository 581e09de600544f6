// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

/** The sessions the host has opened; a session stays listed until it is disposed. */
object ClientSessionsManager {
  private val sessions = CopyOnWriteArrayList<ClientSession>()

  @JvmStatic
  fun addSession(session: ClientSession) {
    sessions += session
  }

  @JvmStatic
  fun removeSession(session: ClientSession) {
    sessions -= session
  }

  @JvmStatic
  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    sessions.filterIsInstance<ClientProjectSession>().filter { it.project == project && (kind == ClientKind.ALL || it.type == kind) }

  @JvmStatic
  fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
    getProjectSessions(project, ClientKind.ALL).firstOrNull { it.clientId == clientId }

  @JvmStatic
  fun getAppSession(clientId: ClientId): ClientSession? = sessions.firstOrNull { it !is ClientProjectSession && it.clientId == clientId }
}

object ClientSessionsUtil {
  /** The session of the client whose request runs now: the local one. */
  @JvmStatic
  fun getCurrentSession(manager: ComponentManager): ClientSession =
    (if (manager is Project) ClientSessionsManager.getProjectSession(manager, ClientId.current) else ClientSessionsManager.getAppSession(ClientId.current))
      ?: object : ClientSession {
        override val clientId = ClientId.localId
        override val type = ClientKind.LOCAL
        override fun dispose() {}
      }
}
