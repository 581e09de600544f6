/*
 * Builds the list of transports to try for a link; the only kind made here is a plain TCP socket
 * to the link's host and port.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/** Turns connection settings into the transports that may reach the host. */
object TransportResolver {
  class Resolution(private val candidates: List<TransportCandidate>) {
    fun V(): List<TransportCandidate> = candidates
  }

  fun resolve(lifetime: Lifetime, settings: ConnectionSettings, progress: ConnectionProgressWindow?): Resolution {
    val url = settings.url
    val host = url.host ?: return Resolution(emptyList())
    // A link without host or port, or an ended lifetime, yields an empty list rather than an
    // exception.
    if (url.port < 0 || !lifetime.isAlive) return Resolution(emptyList())
    val socket = TransportCandidate("socket $host:${url.port}") {
      // Opened only when the candidate is opened, on the IO dispatcher and interruptibly, so
      // cancelling the coroutine aborts a blocking connect.
      runInterruptible(Dispatchers.IO) { SocketChannel.open(InetSocketAddress(host, url.port)) }
    }
    return Resolution(listOf(socket))
  }
}
