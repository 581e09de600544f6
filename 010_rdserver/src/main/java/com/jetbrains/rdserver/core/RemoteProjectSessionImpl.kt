package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project

/** The session of one remote client in one project. */
open class RemoteProjectSessionImpl(private val appSession: RemoteAppSessionImpl, private val project: Project) : ClientProjectSession {
  override fun getProject(): Project = project
  override fun getAppSession(): ClientAppSession = appSession
  override fun getClientId(): ClientId = appSession.clientId
  override fun getName(): String = appSession.name
  override fun isLocal(): Boolean = false
  override fun isController(): Boolean = appSession.isController
  override fun isGuest(): Boolean = appSession.isGuest
  override fun isOwner(): Boolean = false
  private val services = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

  override fun registerServiceInstance(serviceInterface: Class<*>, instance: Any) {
    services[serviceInterface] = instance
  }

  /** The service the host made for this client in this project, else the client's application-level one. */
  override fun <T> getService(serviceClass: Class<T>): T = services[serviceClass]?.let(serviceClass::cast) ?: appSession.getService(serviceClass)
  override fun dispose() {}

  /** Service classes made as soon as the session starts. */
  val preloadedServices: MutableList<Class<*>> = java.util.concurrent.CopyOnWriteArrayList()

  suspend fun preloadServices(scope: kotlinx.coroutines.CoroutineScope) {
    for (service in preloadedServices) getService(service)
  }
}
