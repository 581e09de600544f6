package com.jetbrains.rdserver.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime

/** Serves the project's settings pages to each client session that connects (a project service). */
class BackendRemoteSettingsHosts(private val project: Project) {
  /** Starts the settings host of [session] for as long as [lifetime] lives. */
  fun bind(session: ClientAppSession, lifetime: Lifetime): BackendRemoteSettingsHost =
    BackendRemoteSettingsHost(lifetime, project, session).also { it.bind() }
}
