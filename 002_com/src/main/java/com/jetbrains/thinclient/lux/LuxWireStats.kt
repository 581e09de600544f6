package com.jetbrains.thinclient.lux

import com.intellij.platform.split.connection.n.g.l
import com.intellij.platform.split.connection.n.n.n.n
import java.util.concurrent.ConcurrentHashMap

/** What the client counts on the wire for Lux: its mode, and the statistics of each entity. */
class LuxWireStats(private val mode: l) {
  private val perEntity = ConcurrentHashMap<Long, n>()

  fun V(): l = mode

  /** The statistics of the entity [rdid], made on first request. */
  fun n(rdid: Long): n = perEntity.computeIfAbsent(rdid) { com.intellij.platform.split.connection.n.n.n.n(it) }
}
