/*
 * Helpers for calls into the native QUIC library. They convert between Byte and Boolean and from
 * Int to NativeSize, and they turn negative return codes into error names or IOExceptions.
 */
package com.intellij.platform.split.connection.network.quic

import com.ochafik.lang.jnaerator.runtime.NativeSize
import java.io.IOException

/** Conversions and error codes of the native QUIC library. */
internal object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L

  private val errorNames = listOf(
    "DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET", "INVALID_STATE",
    "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL", "TLS_FAIL", "FLOW_CONTROL", "STREAM_LIMIT",
    "FINAL_SIZE", "CONGESTION_CONTROL", "STREAM_STOPPED", "STREAM_RESET", "ID_LIMIT", "OUT_OF_IDENTIFIERS", "KEY_UPDATE",
  )

  fun isQuicheErrDone(code: Long): Boolean = code == QUICHE_ERR_DONE

  fun Byte.toBoolean(): Boolean = this != 0.toByte()

  fun Boolean.toByte(): Byte = if (this) 1 else 0

  fun Int.toNativeSize(): NativeSize = NativeSize(toLong())

  /**
   * Codes count down from -1, so -1 maps to index 0 ("DONE") and -3 to index 2; a code outside the
   * list, such as 5, is printed as its number.
   */
  fun getQuicheErrorName(code: Int): String = errorNames.getOrNull(-code - 1) ?: code.toString()

  /** Throws when [code], the result of [operation], is a native error. */
  fun assertQuicheError(operation: String, code: Long) {
    // Any negative code throws, DONE included.
    if (code < 0) throw IOException("$operation: ${getQuicheErrorName(code.toInt())}")
  }
}
