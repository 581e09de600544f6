package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager

/** The session of the client that controls the host, if one is connected. */
fun getControllerSessionOrNull(application: Application): ClientAppSession? =
  ClientSessionsManager.getAppSessions(application).firstOrNull { it.isController }

val Application.controllerSession: ClientAppSession
  get() = checkNotNull(getControllerSessionOrNull(this)) { "no controller client is connected" }
