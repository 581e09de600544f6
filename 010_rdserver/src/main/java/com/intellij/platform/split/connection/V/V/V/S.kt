package com.intellij.platform.split.connection.V.V.V

/** Connection settings: [V] is the connection timeout in milliseconds (system property split.connection.timeout.ms). */
class S private constructor(private val timeoutMs: Long) {
  fun V(): Long = timeoutMs

  companion object {
    @JvmStatic
    fun G(): S = S(java.lang.Long.getLong("split.connection.timeout.ms", 60_000L))
  }
}
