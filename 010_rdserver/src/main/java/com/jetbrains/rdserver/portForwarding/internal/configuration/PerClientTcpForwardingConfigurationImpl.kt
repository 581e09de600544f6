package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.TcpForwardingType

/** A host port forwarded to one client, which listens on [PerClientTcpAttributes.preferredPortNumber] if it can. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientTcpAttributes) :
  PortConfiguration.TcpForwarding(TcpForwardingType.PER_CLIENT_DIRECT)

class PerClientTcpAttributes(val preferredPortNumber: Int)
