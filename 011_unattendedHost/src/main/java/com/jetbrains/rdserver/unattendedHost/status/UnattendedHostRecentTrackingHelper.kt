package com.jetbrains.rdserver.unattendedHost.status

import java.util.concurrent.atomic.AtomicBoolean

/** Keeps the host's status in the recent-projects list up to date once a project is opened. */
object UnattendedHostRecentTrackingHelper {
  val isRenewing = AtomicBoolean()

  fun startCommonStatusRenewal() {
    isRenewing.set(true)
  }
}
