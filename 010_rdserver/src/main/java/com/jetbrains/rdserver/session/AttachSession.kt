package com.jetbrains.rdserver.session

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/** Opens a project session of [session] in [project]; it closes when [lifetime] ends. */
internal fun attachSession(session: RemoteAppSessionImpl, lifetime: LifetimeDefinition, project: Project) {
  val projectSession = RemoteProjectSessionImpl(session, project)
  session.projectSessions += projectSession
  lifetime.onTermination { session.projectSessions -= projectSession }
}
