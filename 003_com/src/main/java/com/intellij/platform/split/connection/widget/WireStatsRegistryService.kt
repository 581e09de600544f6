/*
 * Holds atomic byte counters for each wire in one process-wide list and renders them as one line
 * of text.
 */
package com.intellij.platform.split.connection.widget

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** Byte counts of one wire. */
class WireStats(val name: String) {
  val bytesSent = AtomicLong()
  val bytesReceived = AtomicLong()
}

/** The wires whose traffic the internal connection widget shows. */
class WireStatsRegistryService {
  val registeredWires: MutableList<WireStats> = CopyOnWriteArrayList()

  companion object {
    // getInstance always returns this single instance.
    private val shared = WireStatsRegistryService()

    fun getInstance(): WireStatsRegistryService = shared
  }
}

object WireStatsPresentationUtil {
  /**
   * Entries are joined with "; ". For example, wire "a" with 10 bytes sent and 5 received gives
   * "a: 10 B sent, 5 B received".
   */
  fun getWireStatsPresentableText(wires: List<WireStats>): String =
    wires.joinToString("; ") { "${it.name}: ${it.bytesSent.get()} B sent, ${it.bytesReceived.get()} B received" }
}
