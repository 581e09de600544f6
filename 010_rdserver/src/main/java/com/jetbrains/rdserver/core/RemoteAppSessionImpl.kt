package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import java.util.concurrent.CopyOnWriteArrayList

/** The application-level session of one remote client; its services are made on first request with the session as argument. */
open class RemoteAppSessionImpl(
  override val clientId: ClientId,
  override val name: String,
  override val isController: Boolean,
) : ClientAppSession {
  override val type: ClientKind get() = ClientKind.GUEST
  override val isGuest: Boolean get() = !isController
  val projectSessions: MutableList<RemoteProjectSessionImpl> = CopyOnWriteArrayList()
  private val services = HashMap<Class<*>, Any>()

  @Synchronized
  override fun <T> getService(serviceClass: Class<T>): T =
    serviceClass.cast(services.getOrPut(serviceClass) { serviceClass.getDeclaredConstructor(ClientAppSession::class.java).newInstance(this) as Any })

  override fun dispose() {
    projectSessions.clear()
  }
}
