package com.intellij.platform.split.connection.attach

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** Makes one kind of transport to the peer. */
interface TransportCreator {
  val name: String
  val transportType: TransportType

  /** Connects a transport that lives while [lifetime] does. */
  suspend fun createTransport(lifetime: Lifetime): ClientProfile

  /** The form ConnectionAttachCoroutine calls: the connected transport. */
  suspend fun connectAll(lifetime: Lifetime): ClientProfile? = createTransport(lifetime)
}

/** The name ConnectionAttachCoroutine gives a transport creator. */
typealias SerializedCreator = TransportCreator
