package com.intellij.cwm.plugin.common

/** Whether sessions can be shared from this host: nothing in the plug-in turns them off. */
object CodeWithMeAvailabilityService {
  val isAvailable: Boolean = true
}
