// Stand-in for the rd platform port forwarding API: the ports forwarded for one client session (a session service).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession

interface PerClientPortForwardingManager {
  val ports: List<ForwardedPort>

  companion object {
    fun getInstance(session: ClientAppSession): PerClientPortForwardingManager =
      checkNotNull(session.getService(PerClientPortForwardingManager::class.java)) { "the session has no port forwarding" }
  }
}
