package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.TcpForwardingType

/** A client port forwarded to the host, which listens on [PerClientTcpAttributes.preferredPortNumber] if it can. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientTcpAttributes) :
  PortConfiguration.TcpForwarding(TcpForwardingType.PER_CLIENT_REVERSED)
