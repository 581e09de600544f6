/*
 * Runs one connection attempt inside an OpenTelemetry span from the RDCT tracer, waiting for a
 * connection under a timeout and then either logging a warning or handing the result to the
 * ConfirmationManager. Span names and log text come from a companion string table that
 * decodeString decodes on first use and caches by slot. The span is marked as an error for any
 * failure other than cancellation, and it is ended on every exit path.
 */
package com.jetbrains.rdserver.session

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.V.V.V.S
import com.intellij.platform.split.connection.n.n.g.C
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds the inputs for one attempt: the outer lifetime and connection settings, the transport type
 * and endpoint used in the warning text, and the handler that receives a successful result.
 */
class TracedConnectTask(
  private val lifetime: Lifetime,
  private val transportType: TransportType,
  private val endpoint: String,
  private val handler: ConfirmationManager,
  private val verbose: Boolean,
  private val config: C,
) {
  suspend fun run() {
    val stringKey = 1160510793604L.toInt()
    val tracer = TelemetryManager.getTracer(RDCT)
    val spanName = decodeString(-869649450 - -25260, 869649450 - 32288, stringKey)
    // This extra span is started and ended at once, so it marks only a moment before the main span
    // opens.
    tracer.spanBuilder(spanName + decodeString(-869649450 - -25261, -869649450 - -24622, stringKey)).startSpan().end()
    val spanBuilder = tracer.spanBuilder(spanName)
    val span = spanBuilder.startSpan()

    try {
      // makeCurrent makes the span the active context for the body, and use closes that scope
      // before the finally block ends the span.
      span.makeCurrent().use {
        // Only awaitConnection gets the nested lifetime. handler.connect receives the outer
        // lifetime.
        val nestedLifetime = lifetime.createNested()
        val connectionTimeout = S.G().V()

        val result =
          withTimeoutOrNull(connectionTimeout) {
            awaitConnection(config, nestedLifetime)
          }

        if (result == null) {
          ConnectionLogger.getLogger().warn(
            decodeString(-869649450 - -25264, 869649450 - 30798, stringKey) + transportType +
            decodeString(-869649450 - -25265, -869649450 - -49082, stringKey) + endpoint +
            decodeString(-869649450 - -25262, 869649450 - 47038, stringKey))
        } else {
          handler.connect(lifetime, result, EdtScheduler, verbose)
        }
      }
    }
    catch (ex: CancellationException) {
      throw ex
    }
    catch (ex: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw ex
    }
    finally {
      span.end()
    }
  }

  private companion object {
    private val SEEDS = intArrayOf(
      5, 106, 109, 98, 121, 128, 197, 137, 44, 216,
      247, 238, 131, 58, 74, 241, 173, 59, 34, 63,
      224, 130, 1, 32, 4, 53, 45, 225, 102, 144,
      233, 160, 230, 126, 55, 181, 252, 111, 79, 91,
      66, 25, 19, 136, 52, 28, 203, 231, 40, 75,
      41, 88, 209, 135, 250, 93, 123, 227, 38, 143,
      97, 218, 76, 221, 108, 94, 187, 163, 107, 134,
      243, 188, 77, 251, 253, 82, 47, 228, 51, 157,
      84, 176, 73, 71, 194, 171, 178, 50, 147, 212,
      2, 104, 155, 57, 10, 152, 56, 150, 95, 140,
      193, 234, 240, 92, 206, 31, 33, 138, 68, 196,
      116, 72, 180, 213, 139, 36, 205, 30, 222, 220,
      46, 69, 43, 223, 249, 141, 7, 242, 105, 153,
      9, 199, 170, 86, 39, 182, 185, 89, 13, 115,
      191, 127, 16, 190, 211, 158, 246, 122, 208, 151,
      202, 142, 198, 169, 42, 113, 110, 78, 132, 207,
      145, 114, 179, 232, 49, 0, 12, 164, 27, 237,
      54, 175, 236, 100, 15, 192, 195, 168, 81, 254,
      172, 156, 119, 35, 14, 146, 239, 217, 83, 23,
      87, 96, 167, 117, 229, 37, 165, 129, 201, 8,
      200, 80, 90, 101, 118, 29, 204, 85, 159, 255,
      3, 226, 235, 186, 166, 61, 214, 184, 99, 148,
      154, 22, 6, 215, 133, 120, 149, 18, 125, 103,
      189, 62, 11, 70, 162, 17, 26, 112, 67, 60,
      161, 48, 65, 174, 210, 24, 244, 183, 64, 21,
      245, 20, 124, 219, 177, 248,
    )

    /**
     * unpackStrings uses these masks by character index modulo 7, so the mask pattern repeats
     * every seven characters.
     */
    private val CHUNK_MASKS = intArrayOf(72, 3, 6, 3, 109, 60, 67)

    /**
     * Both tables have eight slots. A slot index of eight or more throws.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(8)
    private val decodedStrings: Array<String?> = arrayOfNulls(8)

    init {
      val next = unpackStrings("", '!'.code, 118, 0)
      unpackStrings("", 20, 59, next)
    }

    // Splits a length-prefixed blob into the encoded string table, unmasking each chunk.
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = blob.substring(pos, pos + length).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        encodedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) {
          return count
        }
        length = blob[pos].code
        pos++
      }
    }

    // Decodes an entry of the encoded string table on first use and caches it.
    fun decodeString(index: Int, mix: Int, key: Int): String {
      // The slot is the low 16 bits of index xor key xor the constant, and it must name a filled
      // entry.
      val slot = (index xor key xor 0xfffff106.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val seed = SEEDS[chars[0].code and 0xff]
        val keyBits = mix xor key
        // The seed is subtracted modulo 256. For example, a low byte of 10 with a seed of 30 gives
        // -20, which the next step turns into 236.
        var evenKey = (keyBits and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((keyBits and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character is decoded, its key is
        // rotated right by three within a byte and XORed with that character, so each result
        // depends on the earlier characters of the same parity.
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
          } else {
            chars[pos] = (chars[pos].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
          }
        }
        // Caching means each slot is decoded only once. Later calls return the stored interned
        // string.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
