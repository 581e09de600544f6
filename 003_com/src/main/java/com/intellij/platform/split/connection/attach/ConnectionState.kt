package com.intellij.platform.split.connection.attach

import com.jetbrains.rd.util.lifetime.Lifetime

/** The transport creators of a connection and the connecting through them. */
interface ConnectionState {
  val creators: List<TransportCreator>

  fun addCreator(creator: TransportCreator)

  fun addCreators(creators: List<TransportCreator>)

  fun creatorsByType(transportType: com.intellij.platform.split.connection.TransportType): List<TransportCreator>

  suspend fun connectAll(lifetime: Lifetime): ClientProfile
}
