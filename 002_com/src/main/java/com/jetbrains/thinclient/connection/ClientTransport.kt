package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.channels.ByteChannel
import java.nio.channels.Channels

/** One transport of a thin-client connection: a named byte channel, closed when its lifetime ends. */
class ClientTransport(val name: String, channel: ByteChannel, lifetime: Lifetime) {
  private val wire = Wire(channel)

  init {
    lifetime.onTermination { wire.S() }
  }

  fun V(): Wire = wire

  /** The transport's byte streams. */
  class Wire(private val channel: ByteChannel) {
    val input = DataInputStream(Channels.newInputStream(channel))
    val output = DataOutputStream(Channels.newOutputStream(channel))

    /** Closes the transport. */
    fun S() {
      channel.close()
    }
  }
}

/** A transport that can be opened: [open] connects it within a lifetime. */
class TransportCandidate(val name: String, private val opener: suspend () -> ByteChannel) {
  suspend fun open(lifetime: Lifetime): ClientTransport = ClientTransport(name, opener(), lifetime)
}
