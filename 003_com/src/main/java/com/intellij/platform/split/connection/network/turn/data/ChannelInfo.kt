package com.intellij.platform.split.connection.network.turn.data

import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/** A channel bound on the TURN server to one peer; bindings last 10 minutes, so they are renewed after half of it. */
class ChannelInfo(val channelNumber: Int, val peerAddress: InetSocketAddress) {
  private val boundAtNanos = System.nanoTime()

  val isRefreshRequired: Boolean get() = System.nanoTime() - boundAtNanos >= REFRESH_AFTER_NANOS

  private companion object {
    val REFRESH_AFTER_NANOS = TimeUnit.MINUTES.toNanos(5)
  }
}
