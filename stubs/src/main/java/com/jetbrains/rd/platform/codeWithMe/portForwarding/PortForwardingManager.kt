// Stand-in for the rd platform port forwarding API: the host's forwarded ports.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface PortForwardingManager {
  val isPortForwardingEnabled: Boolean
  fun removePort(port: ForwardedPort): Boolean
  fun getPorts(label: String): List<ForwardedPort>
  fun getPorts(): List<ForwardedPort>
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}
