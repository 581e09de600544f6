package com.jetbrains.thinclient.connection.policy

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How long the client waits between reconnection attempts: doubling from [initial] up to [max]. */
class ReconnectPolicy(private val initial: Duration, private val max: Duration) {
  private val backoff = Backoff()

  fun backoff(): Backoff = backoff

  inner class Backoff {
    private var next = initial

    @Synchronized
    fun nextDelay(): Duration = next.also { next = minOf(next * 2, max) }

    /** Starts over from the initial delay (once a connection stands again). */
    @Synchronized
    fun reset() {
      next = initial
    }
  }

  companion object {
    val instance = ReconnectPolicy(1.seconds, 30.seconds)
  }
}
