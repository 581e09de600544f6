package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay

/** The host's current session: its id and the join link data guests come through. */
class BackendJoinLinkManager {
  @Volatile var currentSessionId: String? = null
  @Volatile var joinLinkData: Any? = null

  companion object {
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}

/** Runs [block], retrying a failure up to [attempts] times in all, waiting [factor] times longer before each retry. */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, block: suspend () -> T): T {
  var wait = 1000.0
  repeat(attempts - 1) {
    try {
      return block()
    }
    catch (e: Exception) {
      delay(wait.toLong())
      wait *= factor
    }
  }
  return block()
}
