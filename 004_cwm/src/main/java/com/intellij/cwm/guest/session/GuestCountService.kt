/*
 * Reports how many guest sessions the project has right now by counting what ClientSessionsManager
 * returns for ClientKind.GUEST.
 */
package com.intellij.cwm.guest.session

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project

/** Counts the guests in the project's session. */
class GuestCountService(private val project: Project) {
  fun currentGuests(): Int = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).size
}
