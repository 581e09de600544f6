package com.jetbrains.rdserver.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.options.Configurable

internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider

/** The project sessions of this client. */
internal val ClientAppSession.projectSessions: List<ClientProjectSession>
  get() = ClientSessionsManager.getAllProjectSessions().filter { it.appSession == this }

/** Binds [host] to its client's settings model on the UI thread: the first settings session is made (by a refresh). */
internal fun bindOnEdt(host: BackendRemoteSettingsHost) {
  host.requestRefresh()
}
