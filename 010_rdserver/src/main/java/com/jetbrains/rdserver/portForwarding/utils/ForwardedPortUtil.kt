package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

object ForwardedPortUtil {
  /** Label of TCP ports that the IDE forwards for its own use; they are not shown to the user. */
  const val NON_USER_PORT_LABEL: String = "non-user"

  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    port.configuration is PortConfiguration.TcpForwarding && NON_USER_PORT_LABEL in port.labels
}
