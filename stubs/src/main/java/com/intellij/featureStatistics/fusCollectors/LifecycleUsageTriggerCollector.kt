// Stand-in for the host IDE platform: usage statistics of the application's life cycle, counted only.
package com.intellij.featureStatistics.fusCollectors

import java.util.concurrent.atomic.AtomicInteger

object LifecycleUsageTriggerCollector {
  val ideStarts = AtomicInteger()

  fun onIdeStart() {
    ideStarts.incrementAndGet()
  }
}
