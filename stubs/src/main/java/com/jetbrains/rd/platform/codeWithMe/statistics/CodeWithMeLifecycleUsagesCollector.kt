// Stand-in for the host IDE platform: the usage statistics collector; this host sends no statistics.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, sessionsNumber: Int, permissions: Any?, transportType: Any, isRemoteDevHost: Boolean) {}

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, currentGuests: Int, durationInMinutes: Int) {}
  }
}
