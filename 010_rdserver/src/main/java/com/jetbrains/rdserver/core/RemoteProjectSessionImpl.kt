package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project

/** The session of one remote client in one project. */
open class RemoteProjectSessionImpl(override val appSession: RemoteAppSessionImpl, override val project: Project) : ClientProjectSession {
  override val clientId: ClientId get() = appSession.clientId
  override val type: ClientKind get() = appSession.type
  override val name: String get() = appSession.name
  override val isController: Boolean get() = appSession.isController
  override val isGuest: Boolean get() = appSession.isGuest
  override fun <T> getService(serviceClass: Class<T>): T = appSession.getService(serviceClass)
  override fun dispose() {}
}
