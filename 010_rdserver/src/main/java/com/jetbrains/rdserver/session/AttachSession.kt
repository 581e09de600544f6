package com.jetbrains.rdserver.session

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import kotlinx.coroutines.launch

/** Opens a project session of [session] in [project] and starts it; it closes when [lifetime] ends. */
internal fun attachSession(session: RemoteAppSessionImpl, lifetime: LifetimeDefinition, project: Project) {
  val projectSession = RemoteProjectSessionImpl(session, project)
  session.projectSessions += projectSession
  lifetime.onTermination { session.projectSessions -= projectSession }
  // no backend client session listener is in the tree
  val startup = ClientSessionStartup(session, service<PerClientProtocolExtListenerManager>(), projectSession, session.protocol.solution,
                                     object : RemoteClientSessionListener {}, lifetime)
  lifetime.coroutineScope.launch { startup.start(this) }
}
