package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** What each guest of the project may do; a guest starts with no permission granted. */
class CwmSharedPermissionManager {
  private val models = ConcurrentHashMap<ClientProjectSession, PermissionModel>()

  fun getClientPermissionModel(session: ClientProjectSession): PermissionModel = models.getOrPut(session) { PermissionModel() }

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** The permissions granted to one guest, by name. */
data class PermissionModel(val granted: Set<String> = emptySet())

/** The permissions as reported to usage statistics: the granted names in order. */
fun PermissionModel.toStatisticsData(): List<String> = granted.sorted()
