/*
 * Owns the popup model of one client, reached from its session through getInstance; disposing it
 * ends the lifetimes nested under it first and then removes every popup and balloon entry from the
 * model.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.rd.terminateNestedLifetimes
import com.jetbrains.rd.ide.model.BePopupsModel

/** The popups and balloons the host shows on one client (a session service). */
class BackendPopupModelHost(@Suppress("UNUSED_PARAMETER") session: ClientAppSession) : Disposable {
  val uiModel: BePopupsModel = BePopupsModel()

  override fun dispose() {
    terminateNestedLifetimes(this)
    // The keys are copied to a list first so that the map is not changed under its own iteration
    // while each entry is removed.
    uiModel.activePopups.keys.toList().forEach { uiModel.activePopups.remove(it) }
    uiModel.beBalloons.keys.toList().forEach { uiModel.beBalloons.remove(it) }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.getService(BackendPopupModelHost::class.java)
  }
}
