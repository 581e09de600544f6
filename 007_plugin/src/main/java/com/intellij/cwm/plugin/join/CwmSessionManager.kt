/*
 * Declares a per-project service contract for checking a concurrent guest limit and disconnecting
 * a client session with a reason, looked up through the project's service container.
 */
package com.intellij.cwm.plugin.join

import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.openapi.project.Project

interface CwmSessionManager {
  abstract fun isAtConcurrentGuestLimit(project: Project): Boolean
  abstract fun disconnectClient(session: ClientSession, reason: GuestTerminationReasonsData)

  companion object {
    fun getInstance(project: Project): CwmSessionManager {
        val service: CwmSessionManager? = project.getService(CwmSessionManager::class.java)
        // If no implementation is registered, this throws instead of returning null, so callers
        // always get a manager.
        return service ?: throw serviceNotFoundError(project, CwmSessionManager::class.java)
    }
  }
}
