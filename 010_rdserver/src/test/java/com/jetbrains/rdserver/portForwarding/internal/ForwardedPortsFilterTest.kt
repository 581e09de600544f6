/*
 * Tests the forwarded-port filters on four ports: a global and a per-client direct TCP forward, a
 * per-client reversed forward, and a URL exposure with no counterpart. The expected results show
 * that direct ports take their target as the host side and their counterpart as the client side,
 * that the reversed port swaps the two, and that the exposure belongs to neither direction.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.TcpForwardingType
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterBackendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterFrontendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterPortsByDirection
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ForwardedPortsFilterTest {
  /**
   * create does not take the counterpart, so the counterpart is set on the port after it is built.
   */
  private fun port(target: Int, counterpart: Int?, configuration: PortConfiguration) =
    ForwardedPortImpl.create(target, emptySet(), configuration, PortPresentation()).apply { counterpartPortNumber = counterpart }

  private val global = port(8080, 18080, PortConfiguration.TcpForwarding(TcpForwardingType.GLOBAL))
  private val direct = port(5005, 15005, PortConfiguration.TcpForwarding(TcpForwardingType.PER_CLIENT_DIRECT))
  /**
   * The reversed port's counterpart, 8080, equals the global port's target, so a host-side lookup
   * of 8080 matches both ports.
   */
  private val reverse = port(3000, 8080, PortConfiguration.TcpForwarding(TcpForwardingType.PER_CLIENT_REVERSED))
  private val exposed = port(9000, null, PortConfiguration.UrlExposure("https://example.invalid"))
  private val ports = listOf(global, direct, reverse, exposed)

  @Test
  fun directionsSplitGlobalAndPerClientDirectFromReversedAndLeaveExposedOut() {
    assertEquals(listOf(global, direct), ports.filterPortsByDirection(PortDirectionType.DIRECT))
    assertEquals(listOf(reverse), ports.filterPortsByDirection(PortDirectionType.REVERSED))
  }

  @Test
  fun hostSidePortIsTheDirectTargetOrTheReverseCounterpart() {
    assertEquals(listOf(global, reverse), ports.filterBackendForwardedPorts(8080))
    // 3000 is only the reversed port's target, which is its client side, and 9000 belongs to the
    // exposure, so neither lookup matches anything on the host side.
    assertEquals(emptyList<Any>(), ports.filterBackendForwardedPorts(3000))
    assertEquals(emptyList<Any>(), ports.filterBackendForwardedPorts(9000))
  }

  @Test
  fun clientSidePortIsTheDirectCounterpartOrTheReverseTarget() {
    // 15005 is the direct port's counterpart and 3000 is the reversed port's target, and the two
    // results are joined in that order.
    assertEquals(listOf(direct, reverse), ports.filterFrontendForwardedPorts(15005) + ports.filterFrontendForwardedPorts(3000))
    // The lookup is limited to reversed ports, and among them only the reversed port has
    // counterpart 8080.
    assertEquals(listOf(reverse), ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, 8080))
  }
}
