// Stand-in for the rd platform port forwarding API: a port forwarded between host and client.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface ForwardedPort {
  val configuration: PortConfiguration
  /** The port the forwarding leads to. */
  val targetPortNumber: Int
  /** The port on the other side, once one is assigned. */
  val counterpartPortNumber: Int?
  val labels: Set<String>
  val presentation: PortPresentation
}
