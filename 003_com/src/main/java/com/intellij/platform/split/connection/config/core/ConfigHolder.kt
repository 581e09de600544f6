package com.intellij.platform.split.connection.config.core

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The connection settings. */
object ConfigHolder {
  class Timeouts(
    /** How long a connection's work may take to stop once the connection ends. */
    val reset: Duration,
  )

  private val timeouts = Timeouts(reset = 5.seconds)

  fun timeouts(): Timeouts = timeouts
}
