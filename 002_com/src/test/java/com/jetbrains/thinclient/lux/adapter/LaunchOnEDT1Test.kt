/*
 * Checks that the launcher runs its block while the window adapter's guard is 0 and skips it while
 * the guard is 1.
 */
package com.jetbrains.thinclient.lux.adapter

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class LaunchOnEDT1Test {
  @Test
  fun runsTheRunnableOnlyWhileTheGuardFlagIsZero() = runBlocking {
    var runs = 0
    val launch = LaunchOnEDT1 { runs++ }
    launch(this)
    LuxFrontendWindowAdapter.guard = 1
    try {
      launch(this)
    }
    finally {
      LuxFrontendWindowAdapter.guard = 0
    }
    assertEquals(1, runs)
  }
}
