/*
 * Reports host notification balloon IDs to usage statistics as the string values of all
 * CWMHostNotifications.DisplayId entries.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  override fun getBalloonIds(): List<String> {
    // Built from values() on each call, so new DisplayId entries need no change here.
    return CWMHostNotifications.DisplayId.values().map { it.value }
  }
}
