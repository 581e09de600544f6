package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.session.ConnectionState
import com.intellij.platform.split.connection.session.ConnectionStateProperty
import java.io.IOException
import java.util.concurrent.BlockingDeque

/** A QUIC stream carried by a thread: bytes to send and bytes received go through queues. */
internal abstract class QuicStreamTransport {
  abstract val name: String
  abstract val connected: ConnectionStateProperty
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>

  /** Any element wakes the transport thread up. */
  abstract val wakeupQueue: BlockingDeque<Boolean>
}

internal class QuicTimeoutException(message: String) : IOException(message)

fun describeStateChange(prev: ConnectionState?, next: ConnectionState): String = "state: $prev -> $next"
