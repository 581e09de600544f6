package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol

/** The client's session with the host in this project. */
val Project.frontendProjectSession: ClientProjectSession
  get() = checkNotNull(ClientSessionsManager.getProjectSessions(this, ClientKind.ALL).firstOrNull()) { "the project has no session with a host" }

/** The protocol of the session's connection to the host. */
val ClientProjectSession.protocolModel: IProtocol
  get() = checkNotNull(appSession) { "the session has no application session" }.protocol
