package com.intellij.cwm.guest.statistics

/** Where guest connections and disconnections of a session are reported. */
interface GuestStatisticsModel {
  fun onConnected(transportType: String, clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)

  fun onDisconnected(transportType: String, connectionDurationInMillis: Long, disconnectReason: String?,
                     clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)
}
