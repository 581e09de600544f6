package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager

/** The client's session with the backend (the application's remote session), or null while not connected. */
val Application.frontendSessionOrNull: ClientAppSession?
  get() = ClientSessionsManager.getAppSessions(this).firstOrNull { it.isRemote }
