package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A datagram socket shared by several users: each listens to the packets of one peer, or to the rest. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun send(bytes: ByteArray, to: InetSocketAddress)

  /** Calls [handler] with each packet that comes from [from] while [lifetime] lives. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, from: InetSocketAddress, handler: (ByteArray) -> Unit)

  /** Calls [handler] with each packet that no specific handler takes. */
  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}
