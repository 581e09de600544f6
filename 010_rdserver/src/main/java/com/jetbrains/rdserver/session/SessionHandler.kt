/*
 * Base for handlers bound to one ClientSession; subclasses supply its ConfirmationManager.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.client.ClientSession

/**
 * Handles a [ClientSession].
 */
abstract class SessionHandler(val session: ClientSession) {
  protected abstract val connectionManager: ConfirmationManager

  companion object
}
