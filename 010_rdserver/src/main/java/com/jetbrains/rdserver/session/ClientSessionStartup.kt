/*
 * Runs the startup sequence for one client's project session and records it as a telemetry span.
 * The listener is told the session is starting; then per-client protocol messages start flowing
 * and the solution's delivery is resumed; then project services are preloaded and the listener is
 * told they are ready. Each withContext suspends until its block completes, so these stages run
 * strictly in order.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * Startup procedure for a session based on Remote Dev
 */
internal class ClientSessionStartup(private val _appSession: RemoteAppSessionImpl,
                                    private val _listenerManager: PerClientProtocolExtListenerManager,
                                    private val _projectSession: RemoteProjectSessionImpl,
                                    private val _solution: Solution,
                                    private val _clientListener: RemoteClientSessionListener,
                                    private val _lifetime: LifetimeDefinition) {

  suspend fun start(coroutineScope: CoroutineScope) {
    val span = TelemetryManager.getTracer(RDCT).spanBuilder(d(9420108179627956538uL)).startSpan()
    try {
      span.makeCurrent().use { _ ->
        withContext(Dispatchers.EDT + _appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          _clientListener.sessionStarting(_lifetime, _projectSession)
        }

        span.addEvent(d(9420108179627956548uL))
        _listenerManager.startDeliveringMessages(_projectSession, _solution)
        // Unlike the listener callbacks, this resume runs without the client id element.
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
          _solution.startDelivery.resume()
        }

        span.addEvent(d(9420108179627956549uL))
        // The caller's coroutine scope is passed in for the preloading work.
        _projectSession.preloadServices(coroutineScope)
        withContext(Dispatchers.EDT + _appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          _clientListener.servicesPreloaded(_lifetime, _projectSession, _solution)
        }
      }
    } catch (e: CancellationException) {
      // Cancellation is rethrown without touching the span's status, so only other failures mark
      // the span as an error.
      throw e
    } catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    } finally {
      // Ends the span on every path: success, cancellation or failure.
      span.end()
    }
  }
}
