/*
 * Wraps an already-open SocketChannel as a Connection, hands it out as the byte channel, and
 * publishes its lifecycle through the observable connected property. The constructor rejects a
 * closed channel, logs each state change and starts readLoop on the IO dispatcher under the
 * lifetime. When the lifetime terminates, the job is cancelled and the channel closed. readLoop
 * finishes the connect, waits for isConnected, publishes idle, then polls until disconnect and
 * publishes closed, or failed on error. Log texts come from a companion string table that is
 * decoded on first use and cached per slot.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.config.core.ConfigHolder
import com.intellij.platform.split.connection.network.quic.describeStateChange
import com.intellij.platform.split.connection.session.ClosedConnectionState
import com.intellij.platform.split.connection.session.ConnectionState
import com.intellij.platform.split.connection.session.ConnectionStateFailed
import com.intellij.platform.split.connection.session.ConnectionStateIdle
import com.intellij.platform.split.connection.session.ObservableProperty
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

class SocketConnection(lifetime: Lifetime, suffix: String, private val channel: SocketChannel) : Connection {
  /**
   * Decoded prefix plus the caller's suffix; every readLoop log line starts with this name.
   */
  override val name = "${decodeString(502754398, -502735862, 502733186)}$suffix"
  override val connected = ObservableProperty()
  override val byteChannel: ByteChannel = channel

  init {
    // A closed channel can never connect, so construction fails at once with a message built from
    // name and the class's simple name.
    if (!channel.isOpen) {
      throw IllegalArgumentException(name + decodeString(502754393, -502740640, 502733186) + javaClass.simpleName +
                                     decodeString(502754392, 502754172, 502733186))
    }

    // prev is optional, hence asNullable, so the first value with no predecessor is still
    // described and logged.
    connected.adviseWithPrev(lifetime) { prev, cur ->
      Logs.logger.info(describeStateChange(prev.asNullable, cur))
    }

    // On termination the callback cancels the job first, then closes the channel if still open;
    // closing also makes isOpen and isConnected false, which ends the polling loops in readLoop.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decodeString(502754395, 502739344, 502733186),
      ConfigHolder.timeouts().reset,
      { job ->
        job.cancel()
        if (channel.isOpen) {
          val logger = Logs.logger
          try {
            channel.close()
          }
          catch (e: ProcessCanceledException) {
            throw e
          }
          catch (e: CancellationException) {
            throw e
          }
          catch (e: Throwable) {
            logger.warn(null, e)
          }
        }
      },
      Dispatchers.IO,
    ) {
      readLoop()
    }
  }

  /**
   * Drives the state sequence: on success idle then closed, and on error failed. Cancellation is
   * logged and rethrown.
   */
  private suspend fun readLoop() {
    val retryInterval = 50.milliseconds
    val checkInterval = 10.milliseconds

    try {
      Logs.logger.apply {
        if (isDebugEnabled) debug("$name${decodeString(679456311, 679474806, 679468015)}", null)
      }
      try {
        Logs.logger.apply {
          if (isTraceEnabled) trace("$name${decodeString(679456312, 679464463, 679468015)}")
        }
        // runInterruptible lets coroutine cancellation interrupt the blocking finishConnect; an
        // interrupted NIO interruptible channel is closed by the JDK.
        runInterruptible {
          channel.finishConnect()
        }
      }
      catch (e: Throwable) {
        // Any throwable here becomes ConnectionStateFailed and readLoop returns without
        // rethrowing.
        Logs.logger.warn("$name${decodeString(679456313, -679450800, 679468015)}", e)
        connected.updateValue(ConnectionStateFailed(e))
        return
      }
      Logs.logger.apply {
        if (isTraceEnabled) trace("$name${decodeString(679456314, 679459340, 679468015)}")
      }

      // finishConnect can return before the connection is established, so poll every 10 ms until
      // connected or closed.
      while (!channel.isConnected && channel.isOpen) {
        delay(checkInterval)
      }

      // Closed before connecting: publish failed with an IOException instead of idle.
      if (!channel.isOpen) {
        Logs.logger.apply {
          if (isTraceEnabled) trace("$name${decodeString(679456315, 679463357, 679468015)}")
        }
        connected.updateValue(ConnectionStateFailed(IOException(decodeString(679456316, 679447566, 679468015))))
        return
      }

      Logs.logger.apply {
        if (isDebugEnabled) debug("$name${decodeString(679456317, 679458256, 679468015)}", null)
      }
      connected.set(ConnectionStateIdle)
      Logs.logger.apply {
        if (isDebugEnabled) debug("$name${decodeString(679456318, -679456948, 679468015)}", null)
      }

      // Poll until the channel is no longer connected; the state becomes closed on any exit.
      try {
        // Polls every 50 ms; isConnected turns false once the channel is closed, for example by
        // the termination callback.
        while (channel.isConnected) {
          delay(retryInterval)
        }
      }
      catch (e: Throwable) {
        // Closed is published before rethrowing. A non-cancellation error then reaches the outer
        // catch, so observers see closed followed by failed, while cancellation ends at closed.
        Logs.logger.apply {
          if (isDebugEnabled) debug("$name${decodeString(679456288, -679469411, 679468015)}", null)
        }
        connected.set(ClosedConnectionState)
        throw e
      }

      Logs.logger.apply {
        if (isDebugEnabled) debug("$name${decodeString(679456319, 679456431, 679468015)}", null)
      }

      connected.set(ClosedConnectionState)

      Logs.logger.apply {
        if (isDebugEnabled) debug("$name${decodeString(679456289, 679452042, 679468015)}", null)
      }
    }
    catch (e: CancellationException) {
      Logs.logger.apply {
        if (isDebugEnabled) debug("$name${decodeString(679456290, -679448578, 679468015)}", null)
      }
      // Rethrown so the launched job ends as cancelled rather than completing normally.
      throw e
    }
    catch (e: Throwable) {
      // The warning embeds the exception message, and failed carries the exception for observers.
      Logs.logger.warn("$name${decodeString(679456291, 679446886, 679468015)}${e.message}", e)
      connected.updateValue(ConnectionStateFailed(e))
    }
  }

  private companion object {
    // Per-position masks applied to every packed chunk.
    private val CHUNK_MASKS = intArrayOf(70, 24, 49, 38, 30, 94, 42)

    // Maps the first char of an entry to the shift used for its key stream.
    private val SUBSTITUTION = intArrayOf(
      53, 198, 5, 138, 30, 14, 40, 250, 231, 18,
      2, 180, 118, 56, 213, 244, 101, 173, 67, 70,
      13, 206, 174, 145, 123, 133, 100, 91, 151, 247,
      129, 37, 203, 80, 36, 193, 54, 106, 172, 155,
      211, 246, 128, 249, 64, 85, 161, 49, 116, 87,
      78, 210, 92, 127, 104, 164, 143, 66, 177, 208,
      191, 3, 224, 97, 150, 192, 196, 108, 152, 63,
      218, 136, 209, 52, 197, 162, 51, 148, 179, 102,
      237, 6, 29, 222, 238, 47, 7, 139, 219, 121,
      163, 165, 241, 185, 226, 10, 159, 120, 157, 236,
      189, 122, 233, 176, 255, 59, 57, 42, 112, 194,
      73, 0, 31, 154, 28, 167, 214, 243, 21, 248,
      126, 95, 137, 147, 61, 186, 105, 141, 46, 69,
      216, 199, 39, 140, 212, 27, 22, 62, 109, 90,
      201, 184, 158, 169, 11, 58, 38, 60, 20, 242,
      44, 253, 110, 144, 74, 182, 45, 119, 207, 68,
      24, 23, 228, 86, 34, 35, 89, 170, 115, 16,
      94, 111, 187, 124, 84, 81, 55, 107, 168, 26,
      25, 88, 131, 72, 239, 240, 15, 160, 235, 252,
      254, 166, 245, 17, 251, 50, 9, 204, 43, 76,
      83, 156, 98, 188, 135, 96, 181, 113, 1, 77,
      117, 79, 75, 93, 202, 215, 171, 146, 114, 132,
      225, 227, 19, 221, 178, 8, 32, 99, 175, 217,
      33, 48, 12, 71, 149, 205, 125, 82, 130, 234,
      223, 134, 41, 232, 142, 190, 195, 4, 103, 229,
      183, 230, 200, 65, 220, 153,
    )

    /**
     * Filled once at class initialisation; decodedStrings caches the decoded result for the same
     * 24 slots.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(24)

    // Splits the packed blobs into length-prefixed chunks and unmasks each one.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(24)
      var count = 0
      // Each triple is a blob, the length of its first chunk and a mask. After each chunk, the
      // next char's code is the following chunk's length. With first length 8 and the char at
      // index 8 holding L, the chunks are indices 0..7 and 9..8+L; the loop stops when position
      // reaches the blob's end.
      for ((blob, firstLength, mask) in listOf(Triple("", 8, 80), Triple("", 7, 74))) {
        var length = firstLength
        var position = 0
        while (true) {
          strings[count++] = unmask(blob.substring(position, position + length), mask)
          position += length
          if (position >= blob.length) break
          length = blob[position].code
          position++
        }
      }
      return strings
    }

    private fun unmask(chunk: String, mask: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        // Each char is XORed with the blob mask combined with a per-position mask that repeats
        // every 7 chars.
        chars[index] = (chars[index].code xor (mask xor CHUNK_MASKS[index % 7])).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars).intern()
    }

    private fun decodeString(id: Int, seed: Int, classKey: Int): String {
      // The low 16 bits of id, classKey and a constant XORed together give the slot, which must
      // fall within 0..23 to index both arrays.
      val slot = (id xor classKey xor 0x75df) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first char's low byte selects the shift from SUBSTITUTION.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor classKey
      // The even key is the low byte of seed xor classKey minus the shift, wrapped into 0..255: a
      // low byte of 10 with shift 30 gives -20, then 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each char, its key is rotated right by 3
      // within 8 bits and XORed with the decoded char, so key 1 becomes 32 before that XOR.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Stored in the slot so later calls with the same id return the cached string.
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
