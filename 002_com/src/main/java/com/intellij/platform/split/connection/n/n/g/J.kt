package com.intellij.platform.split.connection.n.n.g

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ClientTransport
import com.jetbrains.thinclient.connection.TransportCandidate
import com.jetbrains.thinclient.connection.errors.ConnectionException
import kotlinx.coroutines.CancellationException

/** Chooses the transport of a connection: the first offered candidate that opens within [transportLifetime]; fails with the last opening error. */
class J(private val transportLifetime: Lifetime) {
  private val candidates = ArrayList<TransportCandidate>()

  fun V(offered: List<TransportCandidate>) {
    candidates += offered
  }

  suspend fun V(lifetime: Lifetime): ClientTransport {
    var lastError: Exception? = null
    for (candidate in candidates) {
      if (!lifetime.isAlive || !transportLifetime.isAlive) break
      try {
        return candidate.open(transportLifetime)
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Exception) {
        lastError = e
      }
    }
    // An unreachable host is a passing failure (retried); no candidate at all is a refusal of the settings
    throw lastError ?: ConnectionException("no transport to try")
  }
}
