/*
 * Tracks the one running connection and publishes its state. connect records target, job and
 * Connectable in CurrentConnection, runs the Connectable and, for a ClientConnection, configures
 * it while maintain drives a ConnectionController over a new wire-state store; finally clears the
 * record however the run ends. ConnectionStateReporter keeps the latest ConnectionStateKind for
 * observers such as ClientConnectingWatchdog.
 */
package com.jetbrains.thinclient.connection.service

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.transport.OneTimeTokenConnectionParams
import com.intellij.cwm.transport.ServerConnectionParams
import com.intellij.cwm.transport.TransportClient
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.n.f
import com.intellij.platform.split.connection.n.p
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.codeWithMe.model.Transport
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.thinclient.connection.ClientIdentity
import com.jetbrains.thinclient.connection.ClientSessionInfo
import com.jetbrains.thinclient.connection.ConnectionController
import com.jetbrains.thinclient.connection.ConnectionHost
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.connection.FilteringCollector
import com.jetbrains.thinclient.connection.StateFlowObserver
import com.jetbrains.thinclient.connection.linkParameter
import com.jetbrains.thinclient.connection2.ClientConnection
import com.jetbrains.thinclient.connection2.Connectable
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URI
import java.util.UUID
import com.intellij.platform.split.connection.frontend.state.ConnectionController as ConnectionState

/** The thin client's connection to the host and the state it reports. */
class ConnectionService {
  private val connection = CurrentConnection()

  fun getConnection(): CurrentConnection = connection

  /** The connection that runs now, if any. */
  class CurrentConnection {
    /**
     * Null when no connection runs; set by start and cleared by stop.
     */
    @Volatile private var url: URI? = null
    @Volatile private var connectable: Connectable? = null
    @Volatile private var job: Job? = null

    /** Where the running connection goes; null when none runs. */
    fun V(): URI? = url

    /**
     * Needs a recorded Connectable as well as an equal URI; URI.equals ignores case only in scheme
     * and host.
     */
    fun isRunningTo(target: URI): Boolean = connectable != null && url == target

    internal fun start(target: URI, running: Connectable, runningJob: Job) {
      url = target
      connectable = running
      job = runningJob
    }

    /** Ends the running connection. */
    fun cancel() {
      // The job is connect's own coroutine, so cancelling it makes connect's finally call stop,
      // which clears the record.
      job?.cancel()
    }

    internal fun stop(running: Connectable) {
      // Only the Connectable still recorded may clear it: if A starts and then B starts, A
      // finishing leaves B's record in place.
      if (connectable !== running) return
      connectable = null
      url = null
      job = null
    }
  }

  companion object {
    /**
     * One reporter shared by the whole class, so every observer writes to and reads from the same
     * state.
     */
    val reporter = ConnectionStateReporter()

    /**
     * Returns the application-level service instance.
     */
    fun getInstance(): ConnectionService = service()

    /** Clears the "connecting" mark of the client once the connection stands. */
    suspend fun ClientConnectingWatchdog() {
      // A StateFlow hands out its current value first, so an already standing connection passes
      // this at once.
      reporter.state.first { it == ConnectionStateKind.Connected }
      ConnectionState.getInstance().setConnecting(false)
    }

    /** Runs [connectable]; a client connection is kept up with the settings of [urlFlow] until cancelled. */
    suspend fun connect(urlFlow: MutableStateFlow<ConnectionSettings>, connectable: Connectable) {
      val current = getInstance().connection
      // Recorded before connect runs, so isRunningTo already answers true while the connection is
      // being set up.
      current.start(urlFlow.value.url, connectable, currentCoroutineContext().job)
      try {
        connectable.connect()
        // coroutineScope returns only once both configure and maintain finish, and a failure in
        // either cancels the other.
        if (connectable is ClientConnection) coroutineScope {
          // Falls back to the JVM's user.name property when no local user name is set.
          launch { connectable.configure(urlFlow, LocalUserSettings.userName ?: System.getProperty("user.name")) }
          maintain(urlFlow)
        }
      }
      finally {
        current.stop(connectable)
      }
    }

    private suspend fun maintain(urlFlow: MutableStateFlow<ConnectionSettings>) {
      // Read once, so later values of urlFlow do not change the lobby or the store set up below.
      val url = urlFlow.value.url
      // When currentClientId throws because no client id is set, a random UUID serves as this
      // session's id.
      val clientId = ClientId(runCatching { ClientIdentity.currentClientId() }.getOrElse { UUID.randomUUID().toString() })
      // A link that names a lobby (`lobby=` its address, `token=` the invite's one-time token) reports the connection there
      url.linkParameter("lobby")?.let { lobby ->
        withContext(Dispatchers.IO) {
          val session = TransportClient(OneTimeTokenConnectionParams(lobby)).exchangeOneTimeToken(url.linkParameter("token").orEmpty())
          // The one-time token is traded for a session id and auth token, which the second client
          // uses to connect to the lobby by socket.
          TransportClient(ServerConnectionParams(lobby, session.sessionId, session.authToken)).connect(Transport.SOCKET, clientId.value, null, null)
        }
      }
      // Each call builds a new store keyed by the link's authority (host:port), or the whole link
      // when it has none, plus a fresh random UUID.
      val store = p(url.authority ?: url.toString(), UUID.randomUUID().toString(), clientId)
      // Owned here and ended in finally, so everything bound to this ConnectionHost ends once
      // observing stops or fails.
      val lifetime = LifetimeDefinition()
      try {
        val controller = ConnectionController(ConnectionHost(lifetime, store,
          ClientSessionInfo("thinClient", url.scheme ?: "", "socket"), ProtocolPingTracker()))
        coroutineScope {
          // Collected in a child coroutine; each wire state passes FilteringCollector before
          // reaching the controller, while observe runs alongside.
          launch { store.wireState().asFlow().collect(FilteringCollector(FlowCollector { controller.onWireStateChanged(it) })) }
          StateFlowObserver(controller, urlFlow).observe()
        }
      }
      finally {
        lifetime.terminate()
      }
    }

    /**
     * Bridges an rd property to a cold Flow: each collector gets its own advise subscription,
     * ended when its collection stops.
     */
    private fun IPropertyView<f>.asFlow(): Flow<f> = callbackFlow {
      val adviseLifetime = LifetimeDefinition()
      advise(adviseLifetime) { trySend(it) }
      awaitClose { adviseLifetime.terminate() }
    }
  }
}

/** Holds the last reported state of the connection. */
class ConnectionStateReporter {
  /**
   * Starts at NotConnected, so readers see that before any report.
   */
  private val current = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)
  val state: StateFlow<ConnectionStateKind> get() = current

  fun report(kind: ConnectionStateKind) {
    // A StateFlow drops a value equal to the current one, so reporting the same kind twice
    // notifies collectors once.
    current.value = kind
  }
}
