package com.intellij.platform.split.connection.config.core

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** The connection settings. */
object ConfigHolder {
  class Timeouts(
    /** How long a connection's work may take to stop once the connection ends. */
    val reset: Duration,
  )

  /** One setting; the internal widget may change it while connections run. */
  class Entry(@Volatile var value: Duration) {
    fun value(): Duration = value
  }

  private val timeouts = Timeouts(reset = 5.seconds)
  private val connectTimeout = Entry(30.seconds)
  private val readinessTimeout = Entry(10.seconds)
  private val terminationTimeout = Entry(5.seconds)

  /** The holder as the session classes reach it. */
  val instance: ConfigHolder get() = this

  fun timeouts(): Timeouts = timeouts

  /** How long the transport creators together may take to deliver a connection. */
  fun connectTimeout(): Entry = connectTimeout

  /** How long a new transport may take to send its ready frame. */
  fun readinessTimeout(): Entry = readinessTimeout

  /** How long a session channel's sending may take to stop once the session ends. */
  fun terminationTimeout(): Entry = terminationTimeout

  /** The settings the internal connection widget edits, each under its key. */
  object Settings {
    val connectionIdleTimeout = Entry(60.seconds)
    val pingsInterval = Entry(500.milliseconds)
    val transportLifetimeTerminationDelay = Entry(3.seconds)

    fun connectionIdleTimeoutKey(): String = "connection.idle.timeout"
    fun pingsIntervalKey(): String = "connection.pings.interval"
    fun transportLifetimeTerminationDelayKey(): String = "connection.transport.termination.delay"

    fun setConnectionIdleTimeout(value: Duration) { connectionIdleTimeout.value = value }
    fun setPingsInterval(value: Duration) { pingsInterval.value = value }
    fun setTransportLifetimeTerminationDelay(value: Duration) { transportLifetimeTerminationDelay.value = value }
  }
}
