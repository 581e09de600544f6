package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession

/** Runs a UI interaction while its marker token is current, so the guest's UI can tell it apart. */
class BackendFeelLuckyUiHelper {
  @Volatile var currentMarker: Any? = null
    private set

  fun <T> executeWithUiInteractionMarker(token: Any, action: () -> T): T {
    val previous = currentMarker
    currentMarker = token
    try {
      return action()
    }
    finally {
      currentMarker = previous
    }
  }

  companion object {
    private val helpers = java.util.concurrent.ConcurrentHashMap<ClientAppSession, BackendFeelLuckyUiHelper>()

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = helpers.getOrPut(session) { BackendFeelLuckyUiHelper() }
  }
}
