/*
 * Builds a native socket address for the QUIC library from a Java InetSocketAddress, choosing the
 * buffer size and field offsets by address family.
 */
package com.intellij.platform.split.connection.network.quic

import com.sun.jna.Memory
import java.net.Inet4Address
import java.net.InetSocketAddress

/** A native socket address (Linux sockaddr_in / sockaddr_in6 layout). */
internal class SockAddrI(val quicheSockAddr: Memory) {
  val nativeSize: Int get() = quicheSockAddr.size().toInt()

  fun size(): Int = nativeSize
}

internal fun InetSocketAddress.getQuicheSockAddr(): SockAddrI {
  val ip = address.address
  val v4 = address is Inet4Address
  val memory = Memory(if (v4) 16L else 28L)
  // Zeroed first, so every byte not written below stays 0.
  memory.clear()
  memory.setShort(0, (if (v4) 2 else 10).toShort())
  // The port goes high byte first at offsets 2 and 3; 443 becomes 0x01, 0xBB.
  memory.setByte(2, (port shr 8).toByte())
  memory.setByte(3, port.toByte())
  memory.write(if (v4) 4L else 8L, ip, 0, ip.size)
  return SockAddrI(memory)
}
