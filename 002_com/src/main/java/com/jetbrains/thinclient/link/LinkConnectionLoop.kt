package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.connection.service.ConnectionService
import com.jetbrains.thinclient.connection2.ClientConnection
import com.jetbrains.thinclient.connection2.Connectable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.net.URI
import kotlin.jvm.internal.Ref

/** Follows the links the client is asked to open (connect, switch host, disconnect) until it is terminated. */
class LinkConnectionLoop(val userName: String) {
  /** Requests wait here until [run] takes them. */
  private val requests = Channel<LinkRequest>(Channel.UNLIMITED)

  /** Active until the loop is terminated. */
  val DebugEngineTerminatedFlow: CompletableJob = Job()

  fun request(request: LinkRequest): Boolean = requests.trySend(request).isSuccess

  /** Handles requests until [terminate]; ends the connections it started. */
  suspend fun run() {
    coroutineScope {
      val collector = ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this@LinkConnectionLoop, this)
      launch { requests.receiveAsFlow().collect(collector) }
      DebugEngineTerminatedFlow.join()
      coroutineContext.cancelChildren()
    }
  }

  fun terminate() {
    DebugEngineTerminatedFlow.complete()
  }

  /** Watches whether a client connection ever reaches its host; null for results that are no connection. */
  fun ClientAliveChecker(connectable: Connectable): AliveChecker? = if (connectable is ClientConnection) AliveChecker() else null

  /** Whether the host of a finished connection had been reached. */
  fun WorkspaceAlive(checker: AliveChecker): Boolean = checker.reached

  /** Marks the connection of a finished connection process as gone. */
  fun DebugEngineAliveWatchdog() {
    ConnectionService.reporter.report(ConnectionStateKind.NotConnected)
  }

  class AliveChecker {
    @Volatile var reached: Boolean = false
      private set

    suspend fun isAlive() {
      ConnectionService.reporter.state.first { it == ConnectionStateKind.Connected }
      reached = true
    }
  }

  /** A running connection started from a link and the settings flow that can switch its host. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionSettings>, val job: Job)

  class NewConnection(val url: URI) : LinkRequest

  object Disconnect : LinkRequest

  companion object {
    val logger = logger<LinkConnectionLoop>()
  }
}
