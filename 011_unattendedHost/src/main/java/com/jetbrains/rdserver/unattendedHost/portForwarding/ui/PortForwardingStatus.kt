/*
 * A row is in one of three states: forwarded, pending, or failed with a reason. Pending also
 * supplies the default icon and the text shown while waiting.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import javax.swing.Icon

/** State of one row of the ports table. */
sealed class PortForwardingStatus {
  object Success : PortForwardingStatus()

  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon get() = AllIcons.General.Information

    /**
     * With no port the text is generic. Otherwise it names the target port; for example, port 8080
     * gives "Port 8080 waits for the other side".
     */
    fun getMessage(port: ForwardedPort?): String =
      if (port == null) "The port is not forwarded yet" else "Port ${port.targetPortNumber} waits for the other side"
  }

  class Error(val reason: String) : PortForwardingStatus()
}
