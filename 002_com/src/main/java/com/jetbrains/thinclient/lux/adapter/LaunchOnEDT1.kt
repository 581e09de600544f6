package com.jetbrains.thinclient.lux.adapter

import kotlinx.coroutines.CoroutineScope

internal class LaunchOnEDT1(private val runnable: () -> Unit) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // A non-zero guard flag skips the runnable
    if (LuxFrontendWindowAdapter.guardFlag() != 0) return
    runnable()
  }
}
