package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** Whether the client forwards the host's SSH agent requests, and the access granted for this session (an application service). */
class SshAgentForwardingSettings {
  @Volatile
  var forwardingEnabled: Boolean = true
    set(value) {
      if (field == value) return
      field = value
      if (!value) currentSessionParams = null
      ApplicationManager.getApplication().messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledStateChanged(value)
    }

  /** The dialog's last answers. */
  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  /** The agent the user allowed for the rest of the session, if any. */
  @Volatile
  var currentSessionParams: ConnectionParams? = null

  /** The agent to use without asking. */
  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = ApplicationManager.getApplication().service()
  }
}
