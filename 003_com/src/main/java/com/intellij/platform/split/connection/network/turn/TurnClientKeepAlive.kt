/*
 * Runs a background keepalive loop for a TURN client. Each pass waits `refreshDelay`, reads the
 * client's active allocation and skips the pass if there is none or its lifetime has ended.
 * Otherwise it refreshes the allocation when it reports that a refresh is required, then re-binds
 * every channel in the socket's `peersByChannel` map that needs refreshing. Failures within one
 * pass are logged and the loop carries on; interruption, cancellation or any other escaping
 * throwable ends it with a log entry. Log texts are decoded on demand by the companion from an
 * in-class string pool and cached per slot.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration

internal class TurnClientKeepAlive(
  private val client: TurnClient,
  private val lifetime: Lifetime,
  private val refreshDelay: Duration,
) {
  /**
   * Suspends until `lifetime` ends or the coroutine is cancelled; every throwable is caught here,
   * so the call itself never throws.
   */
  suspend operator fun invoke() {
    try {
      // The flag is set before the loop starts, so the client can see the keepalive is running
      // from its first pass.
      client.isKeepAliveThreadRunning.set(true)

      TurnClient.logger.info(decodeString(202765290 + 22397, 202765290 + 5478, STRING_KEY.toInt()))
      while (true) {
        // The lifetime is checked at the top of each pass, before the delay, so a lifetime that
        // ends during a delay still lets one more check pass run.
        if (!lifetime.isAlive) {
          TurnClient.logger.info(decodeString(202765290 + 22404, -202765290 - 15812, STRING_KEY.toInt()))
          break
        }

        // Waiting first means the first refresh check happens one full `refreshDelay` after start;
        // cancellation during the wait skips the inner handlers and reaches the outer
        // `CancellationException` catch.
        delay(refreshDelay)
        TurnClient.logger.debug { decodeString(202765290 + 22396, -202765290 - 5020, STRING_KEY.toInt()) }
        // periodically check and maybe refresh the allocation and channels
        val allocation = client.activeAllocationOrNull
        TurnClient.logger.debug {
          decodeString(202765290 + 22395, 202765290 + 33474, STRING_KEY.toInt()) + allocation?.relayedAddress
        }
        // No allocation yet: this pass is skipped and the loop waits again rather than exiting.
        if (allocation == null) {
          TurnClient.logger.info(decodeString(202765290 + 22394, -202765290 - 21420, STRING_KEY.toInt()))
          continue
        }

        if (allocation.lifetime.isNotAlive) {
          TurnClient.logger.info(decodeString(202765290 + 22393, 202765290 + 7479, STRING_KEY.toInt()))
          continue
        }

        try {
          if (allocation.isRefreshRequired) {
            client.refreshAllocation()
          }
          TurnClient.logger.debug { decodeString(202765290 + 22392, -202765290 - 35304, STRING_KEY.toInt()) }

          // Each channel that needs refreshing is re-bound with its existing channel number and
          // peer address, always over UDP.
          for (channel: ChannelInfo in client.socket.peersByChannel.values) {
            if (channel.isRefreshRequired) {
              client.channelBind(channel.channelNumber, TransportAddress(channel.peerAddress, Transport.UDP))
            }
          }
        }
        catch (rte: TurnError) {
          // A `TurnError` and any other throwable are only logged, so one failed refresh does not
          // stop later passes.
          TurnClient.logger.error(decodeString(202765290 + 22390, 202765290 + 31336, STRING_KEY.toInt()) + rte.message, rte)
        }
        catch (rte: Throwable) {
          TurnClient.logger.error(decodeString(202765290 + 22405, -202765290 - 7240, STRING_KEY.toInt()) + rte.message, rte)
        }
      }
    }
    catch (rte: InterruptedException) {
      TurnClient.logger.info(decodeString(202765290 + 22403, 202765290 + 29402, STRING_KEY.toInt()))
    }
    catch (rte: CancellationException) {
      TurnClient.logger.info(decodeString(202765290 + 22402, 202765290 + 34078, STRING_KEY.toInt()))
    }
    catch (rte: Throwable) {
      TurnClient.logger.error(decodeString(202765290 + 22401, 202765290 + 18639, STRING_KEY.toInt()) + rte.message, rte)
    }
  }

  private companion object {
    /**
     * Only the low 32 bits of this key are used, because every use calls `toInt()`.
     */
    private const val STRING_KEY = 99484124704939L

    /**
     * The seven masks are cycled by character position (`j % 7`) while the pool is unpacked.
     */
    private val POOL_MASKS = intArrayOf(75, 35, 46, 117, 111, 25, 94)

    /**
     * Holds 256 entries, indexed by the low byte of an entry's first character to get that entry's
     * starting seed.
     */
    private val SEED_TABLE = intArrayOf(
      92, 14, 82, 37, 183, 240, 238, 132, 68, 140, 118, 99, 161, 230, 200, 120,
      234, 194, 79, 171, 145, 27, 179, 176, 114, 192, 48, 95, 59, 156, 153, 220,
      219, 236, 170, 254, 80, 231, 45, 106, 67, 109, 223, 46, 58, 228, 35, 54,
      41, 169, 213, 139, 119, 147, 13, 100, 6, 2, 31, 249, 216, 134, 74, 196,
      11, 53, 107, 163, 90, 30, 128, 232, 34, 47, 17, 174, 172, 57, 32, 40,
      203, 130, 101, 244, 75, 202, 51, 248, 86, 64, 43, 25, 208, 131, 3, 159,
      42, 233, 148, 102, 56, 198, 164, 125, 166, 150, 178, 224, 110, 5, 121, 146,
      215, 23, 83, 96, 61, 149, 199, 227, 81, 210, 7, 250, 143, 60, 225, 168,
      157, 182, 62, 251, 204, 177, 50, 133, 226, 22, 72, 155, 116, 38, 77, 141,
      113, 181, 84, 52, 93, 154, 189, 123, 211, 111, 135, 136, 87, 55, 245, 253,
      188, 88, 16, 247, 9, 197, 104, 8, 29, 44, 175, 160, 78, 1, 66, 184,
      98, 191, 185, 4, 186, 73, 126, 65, 63, 108, 85, 39, 206, 243, 69, 151,
      20, 36, 129, 190, 94, 18, 158, 162, 235, 205, 26, 193, 201, 91, 217, 103,
      124, 70, 122, 173, 239, 144, 237, 246, 10, 0, 49, 209, 89, 137, 105, 187,
      229, 252, 138, 76, 255, 221, 241, 165, 167, 112, 19, 180, 21, 24, 212, 207,
      28, 195, 117, 222, 33, 214, 12, 127, 152, 218, 97, 15, 115, 242, 71, 142,
    )

    /**
     * The second `unpackPool` call starts writing at the index returned by the first, so both
     * pools share one 14-slot array.
     */
    private val encodedStrings = arrayOfNulls<String>(14).also { pool ->
      val count = unpackPool("", '8'.code, 75, pool, 0)
      unpackPool("", '='.code, 1, pool, count)
    }

    /**
     * Parallel cache for `encodedStrings`; a slot stays null until `decodeString` first fills it.
     */
    private val decodedStrings = arrayOfNulls<String>(14)

    // Splits a length-prefixed pool into entries and unmasks each one into the target array.
    private fun unpackPool(pool: String, firstLength: Int, mask: Int, into: Array<String?>, start: Int): Int {
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = pool.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (mask xor POOL_MASKS[j % 7])).toChar()
        }
        into[count++] = String(chars).intern()
        offset += length
        // `unpackPool` returns the next free slot index once the offset reaches the end of the
        // pool.
        if (offset >= pool.length) return count
        // After the first entry, each entry's length is taken from the character code that
        // precedes it.
        length = pool[offset].code
        offset++
      }
    }

    // Decodes a pooled string on first use and caches the result.
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits form the slot index, so `id` and `key` must combine to a value from 0
      // to 13.
      val slot = (id xor key xor 0xffffbbcc.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val seed = SEED_TABLE[chars[0].code and 0xff]
        val mixed = salt xor key
        // Subtracting the seed can go negative and is wrapped back into 0..255; for example, a low
        // byte of 10 with a seed of 20 gives -10, then 246.
        var even = (mixed and 0xff) - seed
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - seed
        if (odd < 0) {
          odd += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            // The key rotates right by 3 within a byte and is mixed with the character just
            // decoded, so each character depends on the earlier characters at positions of the
            // same parity.
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The interned result is cached, so later calls with the same slot return the same
        // instance without decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
