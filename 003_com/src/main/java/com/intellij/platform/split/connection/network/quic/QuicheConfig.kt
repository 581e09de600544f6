/*
 * Wraps a native quiche config allocated when the object is built. Callers then set the idle
 * timeout, the flow-control and stream limits, and the ALPN list through the native setters.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.network.quic.QuicheCommon.toNativeSize
import com.sun.jna.Pointer
import java.time.Duration

/** A native QUIC configuration. */
internal class QuicheConfig {
  /**
   * Allocated natively for QUIC_VERSION 1 at construction.
   */
  val pointer: Pointer = Quiche.library.quiche_config_new(QUIC_VERSION)

  fun setCommonSensibleOptions(idleTimeout: Duration) {
    Quiche.library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    // The same MAX_DATA limit is applied to the connection as a whole and to each bidirectional
    // stream's local and remote side.
    Quiche.library.quiche_config_set_initial_max_data(pointer, MAX_DATA)
    Quiche.library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, MAX_DATA)
    Quiche.library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, MAX_DATA)
    // At most 16 bidirectional streams may be opened initially.
    Quiche.library.quiche_config_set_initial_max_streams_bidi(pointer, 16)
  }

  /** Sets the ALPN protocols, each one prefixed by its length. */
  fun setSupportedProtocols(protocols: Array<String>) {
    // For ["ab", "c"] this yields the bytes 2, 'a', 'b', 1, 'c'.
    val bytes = protocols.flatMap { val name = it.toByteArray(); listOf(name.size.toByte()) + name.toList() }.toByteArray()
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos",
                                   Quiche.library.quiche_config_set_application_protos(pointer, bytes, bytes.size.toNativeSize()).toLong())
  }

  private companion object {
    const val QUIC_VERSION = 1
    const val MAX_DATA = 10_000_000L
  }
}
