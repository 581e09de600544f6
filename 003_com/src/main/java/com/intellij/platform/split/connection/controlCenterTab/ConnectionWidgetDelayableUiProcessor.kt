package com.intellij.platform.split.connection.controlCenterTab

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import javax.swing.SwingUtilities
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Holds up the UI thread for the set delay every 100 ms (the artificial UI ping delay of the widget). */
internal class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  @Volatile
  private var uiDelay: Duration = Duration.ZERO

  fun setDelay(delay: Duration) {
    uiDelay = delay
  }

  fun launchUiDelaysProcessor() {
    scope.launch {
      while (isActive) {
        val current = uiDelay
        if (current.isPositive()) {
          val done = CompletableDeferred<Unit>()
          SwingUtilities.invokeLater {
            try {
              Thread.sleep(current.inWholeMilliseconds)
            }
            finally {
              done.complete(Unit)
            }
          }
          done.await()
        }
        delay(100.milliseconds)
      }
    }
  }
}

/** A ping crosses the transport twice: each direction gets half of the ping delay. */
internal fun toTransportDelay(delay: Duration): Duration = delay / 2

internal enum class PingKind(val description: String) {
  DIRECT("Direct"), UI("UI")
}
