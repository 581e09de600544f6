package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession

/** Runs UI interactions under a marker token; nothing on the host reads the marker, so each runs as it is. */
class BackendFeelLuckyUiHelper {
  fun <T> executeWithUiInteractionMarker(token: Any, action: () -> T): T = action()

  fun <T> tryExecuteWithUiInteractionMarker(token: Any, action: () -> T): T = action()

  /** Runs code that may create a plain component popup rather than a backend one. */
  fun <T> allowComponentPopup(action: () -> T): T = action()

  companion object {
    private val instance = BackendFeelLuckyUiHelper()

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = instance
  }
}
