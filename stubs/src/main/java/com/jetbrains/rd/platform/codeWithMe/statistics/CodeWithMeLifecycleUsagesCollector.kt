// Stand-in for the host IDE platform: the usage statistics collector; this host sends no statistics.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId

object CodeWithMeLifecycleUsagesCollector {
  /**
   * Each method here is empty and logs nothing, unlike the platform collector, which records these
   * calls as usage events.
   */
  object CodeWithMeLifecycleLogger {
    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, sessionsNumber: Int, permissions: Any?, transportType: Any, isRemoteDevHost: Boolean) {}

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, currentGuests: Int, durationInMinutes: Int) {}

    fun onConnectionFailed(connectionType: String, pingDirect: Int, pingUiThread: Int) {}

    fun onReconnectionSucceeded(sessionType: String, isClient: Boolean, connectionType: String, pingDirect: Int, pingUiThread: Int,
                                durationMs: Long, transportType: String, linkFlowType: String?) {}

    fun onReconnectionFailed(clientId: ClientId, isClient: Boolean, connectionType: String, pingDirect: Int, pingUiThread: Int) {}
  }
}
