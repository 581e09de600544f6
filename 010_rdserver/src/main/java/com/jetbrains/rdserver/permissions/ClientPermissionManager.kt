package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession

/** What a client session may do; only the controller has full access unless granted. */
class ClientPermissionManager(private val session: ClientProjectSession) {
  @Volatile var fullAccess: Boolean = false

  fun hasFullAccess(): Boolean = session.isController || fullAccess

  /** Writing the project's files (copy, cut, paste, delete) needs full access. */
  fun hasFileWriteAccess(): Boolean = hasFullAccess()

  companion object {
    private val managers = java.util.concurrent.ConcurrentHashMap<ClientProjectSession, ClientPermissionManager>()

    fun getInstance(session: ClientProjectSession): ClientPermissionManager = managers.getOrPut(session) { ClientPermissionManager(session) }
  }
}
