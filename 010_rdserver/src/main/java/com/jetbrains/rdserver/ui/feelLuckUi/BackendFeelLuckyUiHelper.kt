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

  /** Runs [action] under [token], unless an interaction is already marked: then under that one. */
  fun <T> tryExecuteWithUiInteractionMarker(token: Any, action: () -> T): T =
    if (currentMarker != null) action() else executeWithUiInteractionMarker(token, action)

  /** Whether the code running now may create a plain component popup rather than a backend one. */
  @Volatile var isComponentPopupAllowed: Boolean = false
    private set

  fun <T> allowComponentPopup(action: () -> T): T {
    val previous = isComponentPopupAllowed
    isComponentPopupAllowed = true
    try {
      return action()
    }
    finally {
      isComponentPopupAllowed = previous
    }
  }

  companion object {
    private val helpers = java.util.concurrent.ConcurrentHashMap<ClientAppSession, BackendFeelLuckyUiHelper>()

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = helpers.getOrPut(session) { BackendFeelLuckyUiHelper() }
  }
}
