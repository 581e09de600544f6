/*
 * Shows the guest a modal error dialog for each way its session can end, using either a fixed text
 * or a message passed in. Every dialog has the same title and then runs the optional onClose
 * callback. All dialogs go through the private show helper. Following-stopped news is an info
 * message instead and takes no callback.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** The dialogs and notifications that tell a guest how its session goes; each dialog runs onClose once it is closed. */
object GuestNotifications {
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) =
    show("The session has as many guests as it allows.", onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) =
    show("The connection was lost and could not be restored.", onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) = show(message, onClose)

  /**
   * A null message falls back to the fixed text. The session-ended and host-exiting dialogs do the
   * same.
   */
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: "The host declined the connection.", onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) =
    show("The free session has reached its time limit.", onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) =
    show("The host removed you from the session.", onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: "The host ended the session.", onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    show(message ?: "The host is closing.", onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = show(message, onClose)

  fun showFollowingStoppedNotification(project: Project) {
    Messages.showInfoMessage("Following stopped at the request of the user you followed.", TITLE)
  }

  private fun show(message: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message, TITLE)
    // Messages.showErrorDialog blocks until the user closes the dialog, so onClose runs only
    // afterwards. A null callback is skipped.
    onClose?.invoke()
  }

  private const val TITLE = "Session"
}
