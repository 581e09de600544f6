/*
 * Keeps the host's connections to clients in two maps: one from client id to a connection wrapper,
 * and one from transport to what the client reported about itself. clientConnected fills both
 * maps. The lookups throw IllegalStateException for a client or transport that was never
 * registered, so a lookup must come after clientConnected.
 */
package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.core.SplitConnection
import com.intellij.platform.split.connection.core.transport.info.TransportInfo
import java.util.concurrent.ConcurrentHashMap

/** The host's connections: one per connected client, with what the client told about itself. */
class ServerConnectionManager {
  private val clients = Clients()
  private val clientInfos = ConcurrentHashMap<TransportInfo, ClientInfo>()

  fun clients(): Clients = clients

  /**
   * error() throws IllegalStateException when the transport has no entry. This also happens for a
   * connection that had no transport when it connected.
   */
  fun clientInfo(transport: TransportInfo): ClientInfo = clientInfos[transport] ?: error("No client on $transport")

  /** Called when a client has connected over [connection]. */
  fun clientConnected(clientId: ClientId, connection: SplitConnection, info: ClientInfo) {
    clients.connections[clientId] = ClientConnection(ConnectionHolder(connection))
    // When transport() returns null, the client is still listed under its id, but clientInfo can
    // never find it.
    connection.transport()?.let { clientInfos[it] = info }
  }

  class Clients {
    internal val connections = ConcurrentHashMap<ClientId, ClientConnection>()

    fun client(clientId: ClientId): ClientConnection = connections[clientId] ?: error("No connection of $clientId")
  }

  class ClientConnection(private val holder: ConnectionHolder) {
    fun connectionHolder(): ConnectionHolder = holder
  }

  class ConnectionHolder(private val connection: SplitConnection) {
    fun connection(): SplitConnection = connection
  }

  class ClientInfo(private val anonymizedInstallId: String) {
    fun anonymizedInstallId(): String = anonymizedInstallId
  }
}
