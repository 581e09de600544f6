package com.intellij.cwm.guest.session.join

import com.intellij.cwm.guest.statistics.GuestStatisticsModel

/** The join link a guest came through, with the statistics it reports to. */
class GuestJoinLinkData(private val statisticsProvider: StatisticsProvider?) {
  fun statisticsProvider(): StatisticsProvider? = statisticsProvider

  class StatisticsProvider(private val model: GuestStatisticsModel?) {
    fun model(): GuestStatisticsModel? = model
  }
}
