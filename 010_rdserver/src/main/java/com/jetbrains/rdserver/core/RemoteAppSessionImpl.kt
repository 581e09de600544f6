/*
 * Holds one remote client's application session: its id, name and controller flag, its project
 * sessions, and service instances keyed by class. A service is either registered by the host or
 * made on first request by reflection, and both paths hold the instance lock.
 */
package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.CopyOnWriteArrayList

/** The application-level session of one remote client. */
open class RemoteAppSessionImpl(
  private val id: ClientId,
  private val displayName: String,
  private val controller: Boolean,
) : ClientAppSession {
  /**
   * Copy-on-write, so iteration works on a snapshot while sessions are added or removed.
   */
  val projectSessions: MutableList<RemoteProjectSessionImpl> = CopyOnWriteArrayList()
  private val services = HashMap<Class<*>, Any>()

  override fun getClientId(): ClientId = id
  override fun getName(): String = displayName
  override fun isLocal(): Boolean = false
  override fun isController(): Boolean = controller
  /**
   * Guest exactly when not the controller; never local and never the owner.
   */
  override fun isGuest(): Boolean = !controller
  override fun isOwner(): Boolean = false

  @Synchronized
  override fun registerServiceInstance(serviceInterface: Class<*>, instance: Any) {
    // Replaces any earlier instance for the same class, including one getService made.
    services[serviceInterface] = instance
  }

  /** The service the host made for this client, else one made now with this session. */
  @Synchronized
  override fun <T> getService(serviceClass: Class<T>): T =
    serviceClass.cast(services.getOrPut(serviceClass) { serviceClass.getDeclaredConstructor(ClientAppSession::class.java).newInstance(this) as Any })

  /**
   * Only empties the project session list; the services map keeps its instances.
   */
  override fun dispose() {
    projectSessions.clear()
  }
}
