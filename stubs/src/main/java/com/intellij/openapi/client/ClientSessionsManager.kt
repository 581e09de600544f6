// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

/** The sessions the host has opened; a session stays listed until the host removes it. */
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
  fun addAppSession(session: ClientAppSession) = addSession(session)

  @JvmStatic
  fun removeAppSession(session: ClientAppSession) = removeSession(session)

  @JvmStatic
  fun getAppSessions(application: Application): List<ClientAppSession> = sessions.filterIsInstance<ClientAppSession>()

  @JvmStatic
  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    sessions.filterIsInstance<ClientProjectSession>().filter { it.project == project && kind.matches(it) }

  @JvmStatic
  fun getAllProjectSessions(): List<ClientProjectSession> = sessions.filterIsInstance<ClientProjectSession>()

  @JvmStatic
  fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
    getProjectSessions(project, ClientKind.ALL).firstOrNull { it.clientId == clientId }

  @JvmStatic
  fun getAppSession(clientId: ClientId): ClientAppSession? = sessions.filterIsInstance<ClientAppSession>().firstOrNull { it.clientId == clientId }

  private fun ClientKind.matches(session: ClientSession) = when (this) {
    ClientKind.LOCAL -> session.isLocal
    ClientKind.GUEST -> session.isGuest
    ClientKind.ALL -> true
    ClientKind.REMOTE -> session.isRemote
  }

  /** Whether the host lists [session] (it has not removed it). */
  @JvmStatic
  fun isListed(session: ClientSession): Boolean = session in sessions
}
