package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession

/** What a client session may do; only the controller has full access. */
class ClientPermissionManager(private val session: ClientProjectSession) {
  fun hasFullAccess(): Boolean = session.isController

  /** Writing the project's files (copy, cut, paste, delete) needs full access. */
  fun hasFileWriteAccess(): Boolean = hasFullAccess()

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = ClientPermissionManager(session)
  }
}
