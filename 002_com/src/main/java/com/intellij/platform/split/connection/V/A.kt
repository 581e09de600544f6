package com.intellij.platform.split.connection.V

/** Decisions the user took for the current host; following a link to another host resets them. */
class A private constructor() {
  private val agentForwarding = Decision()

  /** Whether the host may use the local SSH agent: null before any link, false again when a link leads to another host. */
  fun V(): Decision = agentForwarding

  class Decision {
    @Volatile private var value: Boolean? = null

    fun V(): Boolean? = value

    fun V(allowed: Boolean) {
      value = allowed
    }
  }

  companion object {
    val g = A()
  }
}
