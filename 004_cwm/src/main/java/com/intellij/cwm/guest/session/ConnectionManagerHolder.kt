/*
 * Project service that creates one ServerConnectionManager for each holder instance and hands it
 * out typed as Any, so callers must cast it.
 */
package com.intellij.cwm.guest.session

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connection.ServerConnectionManager

/** Holds the connection manager of the project's shared session. */
class ConnectionManagerHolder {
  private val connectionManager = ServerConnectionManager()

  fun connectionManager(): Any = connectionManager

  companion object {
    fun getInstance(project: Project): ConnectionManagerHolder = project.service()
  }
}
