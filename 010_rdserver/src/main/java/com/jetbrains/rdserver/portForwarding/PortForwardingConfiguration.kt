package com.jetbrains.rdserver.portForwarding

/** Limits of port forwarding: the TCP port numbers a forwarded port may have. */
object PortForwardingConfiguration {
  val validPortsRange: IntRange = 1..65535
}
