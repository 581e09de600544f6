// Stand-in for the rd platform port forwarding API: what kind of forwarding a port has.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

open class PortConfiguration {
  /** A TCP port forwarded for all clients (GLOBAL) or per client in one direction. */
  open class TcpForwarding(val type: TcpForwardingType) : PortConfiguration()

  /** A host port exposed at a URL. */
  open class UrlExposure(val exposedUrl: String) : PortConfiguration()
}

enum class TcpForwardingType { GLOBAL, PER_CLIENT_DIRECT, PER_CLIENT_REVERSED }

enum class PortDirectionType { DIRECT, REVERSED }

val PortConfiguration.isGlobalForwardedPort: Boolean
  get() = (this as? PortConfiguration.TcpForwarding)?.type == TcpForwardingType.GLOBAL

val PortConfiguration.isPerClientDirectForwardedPort: Boolean
  get() = (this as? PortConfiguration.TcpForwarding)?.type == TcpForwardingType.PER_CLIENT_DIRECT

val PortConfiguration.isPerClientReversedForwardedPort: Boolean
  get() = (this as? PortConfiguration.TcpForwarding)?.type == TcpForwardingType.PER_CLIENT_REVERSED

val PortConfiguration.isExposedPort: Boolean
  get() = this is PortConfiguration.UrlExposure
