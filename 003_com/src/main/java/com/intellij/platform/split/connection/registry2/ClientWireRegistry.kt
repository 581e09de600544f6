package com.intellij.platform.split.connection.registry2

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.attach.ClientProfile
import com.intellij.platform.split.connection.session.ConnectionState
import com.intellij.platform.split.connection.session.ConnectionStatus
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.ConcurrentHashMap

/** The wires (connections to the peer) of each client, and the transport attached to each wire. */
open class ClientWireRegistry {
  /** One wire: whether it is connected, its state and the transport it currently runs over. */
  class Wire {
    val connected: IProperty<Boolean> = Property(false)
    private val connectionState: IProperty<ConnectionState> = Property(ConnectionStatus)

    @Volatile
    private var attachedProfile: ClientProfile? = null

    /** The transport the wire now runs over. */
    fun attach(profile: ClientProfile?) {
      attachedProfile = profile
    }

    fun getAttachedProfile(): ClientProfile? = attachedProfile

    fun getConnectionState(): IPropertyView<ConnectionState> = connectionState
  }

  class Connection(private val wire: Wire) {
    fun getWire(): Wire = wire
  }

  class Entry(val clientId: ClientId, private val connection: Connection) {
    fun getConnection(): Connection = connection
  }

  private val entries = ConcurrentHashMap<ClientId, Entry>()

  fun register(clientId: ClientId, wire: Wire) {
    entries[clientId] = Entry(clientId, Connection(wire))
  }

  fun findEntry(clientId: ClientId): Entry? = entries[clientId]

  fun getAllEntries(): List<Entry> = entries.values.toList()

  fun getClientProfile(clientId: ClientId): ClientProfile? = findEntry(clientId)?.getConnection()?.getWire()?.getAttachedProfile()
}
