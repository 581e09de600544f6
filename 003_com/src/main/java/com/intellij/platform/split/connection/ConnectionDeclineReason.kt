/*
 * A closed set of singleton decline reasons, each printed by its bare class name.
 */
package com.intellij.platform.split.connection

/** Why the other side declined a connection. */
sealed class ConnectionDeclineReason {
  object UserDeclined : ConnectionDeclineReason()
  object GuestLimitReached : ConnectionDeclineReason()
  object OtherControllerLaunched : ConnectionDeclineReason()
  object HostExit : ConnectionDeclineReason()

  /**
   * Logs then show, for example, GuestLimitReached.
   */
  override fun toString(): String = javaClass.simpleName
}
