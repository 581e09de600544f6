package com.jetbrains.rdserver.unattendedHost

import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData

/** What the controlling client is shown of the host. */
object UnattendedHostRemoteControlHandler {
  /** The table rows of the controller's forwarded ports (none while no controller is connected). */
  @JvmStatic
  fun forwardedPortUiData(): List<ForwardedPortUiData> {
    val session = getControllerSessionOrNull(application) ?: return emptyList()
    return PerClientPortForwardingManager.getInstance(session).ports.map {
      ForwardPortUiDataFactory.createUiDataFromForwardedPort(Lifetime.Eternal, it)
    }
  }
}
