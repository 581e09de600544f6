/*
 * Wraps a byte channel so that writes return at once and a background daemon thread sends the
 * queued bytes later. Each write() copies the caller's remaining bytes into a blocking queue. The
 * flusher thread waits for data, sleeps for flushInterval so more writes can pile up, then sends
 * everything queued in one gathering write. Reads go straight to the underlying channel. A
 * recorded flusher failure makes later writes throw it, and ending the lifetime interrupts and
 * joins the flusher.
 */
package com.intellij.platform.split.connection.buffering

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.socket.ChannelHandle
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit
import tlschannel.NeedsWriteException

/**
 * A `ByteChannel` whose `write()` doesn't wait for the data to be transferred to the peer.
 * Instead, it queues the write requests and a background thread writes their content
 * to the underlying gathering channel.
 */
class QueuedByteChannel<T>(
  private val lifetime: Lifetime,
  private val channelName: String,
  private val channel: T,
  private val flushInterval: Duration,
) : ChannelHandle, ByteChannel where T : ByteChannel, T : GatheringByteChannel {

  /**
   * Unbounded, so put() in write() never waits for space; written by caller threads and drained
   * only by the flusher thread.
   */
  private val writeQueue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
  /**
   * Holds the flusher error that handleFailure chose to keep; once set, write() rethrows it and
   * the flush loop stops at its next check.
   */
  private val failure = AtomicReference<Throwable>()

  /**
   * Built once from a fixed prefix plus channelName and used as the prefix of every log message.
   */
  private val displayName = decode(-512614770 - 33303, -512614770 - 12272, 69286925064505L.toInt()) + channelName

  override val name: String get() = displayName

  init {
    // Started from the constructor, so flushing is active as soon as the object exists; as a
    // daemon it does not keep the JVM alive.
    val flushThread = thread(
      isDaemon = true,
      name = decode(-512614770 - 33310, -512614770 - 27709, 69286925064505L.toInt()) + channelName,
      priority = Thread.MAX_PRIORITY,
    ) {
      flushLoop()
    }
    // Ending the lifetime hands the flusher to stopFlusher.
    lifetime.onTerminationIfAlive { stopFlusher(flushThread) }
  }

  override fun isOpen(): Boolean = channel.isOpen

  /**
   * Only the underlying channel is closed; the flusher keeps looping until it is interrupted or a
   * failure is set, and later writes fail the isOpen() check.
   */
  override fun close() {
    val key = 84227407674551L.toInt()
    Logs.logger().trace { "$name${decode(1196013750 - 32442, 1196013750 - 18293, key)}" }
    channel.close()
  }

  /**
   * Reads are not buffered or queued and go directly to the underlying channel.
   */
  override fun read(dst: ByteBuffer): Int {
    return channel.read(dst)
  }

  /**
   * The check order is closed channel or dead lifetime first, then a recorded flusher failure,
   * then empty input. For example, a buffer with 100 bytes remaining queues a 100-byte copy and
   * returns 100 before anything reaches the peer.
   */
  override fun write(src: ByteBuffer): Int {
    val key = 74167065349673L.toInt()
    if (!isOpen() || lifetime.isNotAlive) {
      Logs.logger().trace {
        "$name${decode(-1570087530 - 4649, -1570087530 + 6615, key)}${isOpen()}${decode(-1570087530 - 4648, 1570087530 - 622, key)}${lifetime.isAlive}"
      }
      throw ClosedChannelException()
    }

    val exceptionInFlusher = failure.get()
    if (exceptionInFlusher != null) {
      Logs.logger().trace { "$name${decode(-1570087530 - 4647, 1570087530 + 10068, key)}" }
      // The same Throwable instance is thrown to every caller after a failure is recorded.
      throw exceptionInFlusher
    }

    val remaining = src.remaining()
    // An empty buffer returns 0 and puts nothing on the queue.
    if (remaining <= 0) return 0

    // The caller may reuse its buffer, so the queue keeps a copy of the remaining bytes
    writeQueue.put(ByteBuffer.wrap(src.copyRemaining()))

    Logs.logger().trace {
      "$name${decode(-1570087530 - 4654, 1570087530 - 7643, key)}$remaining${decode(-1570087530 - 4653, -1570087530 - 12295, key)}"
    }
    return remaining
  }

  /**
   * Each pass flushes the first polled buffer together with everything that arrived during the
   * sleep, then keeps flushing until the queue is empty. The loop exits when a failure is
   * recorded, the thread is interrupted, or poll or sleep throws InterruptedException.
   */
  private fun flushLoop() {
    val key = 120390898686772L.toInt()
    Logs.logger().debug(decode(1329574080 + 11694, 1329574080 - 11834, key) + channelName + decode(1329574080 + 11681, -1329574080 - 4945, key))
    try {
      while (failure.get() == null && !Thread.currentThread().isInterrupted) {
        Logs.logger().trace { "$name${decode(1329574080 + 11680, 1329574080 + 10774, key)}" }
        // Returns null after one second with no data, so the loop regularly re-checks interruption
        // and failure even when idle.
        val firstElement = writeQueue.poll(1000, TimeUnit.MILLISECONDS)
        Logs.logger().trace { "$name${decode(1329574080 + 11683, 1329574080 - 3258, key)}${writeQueue.size}" }

        // With a flushInterval of 10 ms, for example, all writes made during those 10 ms go out
        // together in the following gathering write.
        Thread.sleep(flushInterval.toLong(DurationUnit.MILLISECONDS))
        flushBuffers(firstElement)

        while (writeQueue.isNotEmpty()) {
          if (failure.get() != null) break
          flushBuffers(null)
        }
      }
    } catch (e: InterruptedException) {
      // Interruption normally comes from joinFlusher during lifetime termination.
      Logs.logger().debug { "$name${decode(1329574080 + 11682, 1329574080 + 5775, key)}" }
    } catch (e: Throwable) {
      // Any other error is logged and ends the thread.
      Logs.logger().error("$name${decode(1329574080 + 11685, 1329574080 - 8200, key)}${e.message}", e)
    }
    Logs.logger().debug { "$name${decode(1329574080 + 11684, -1329574080 - 17165, key)}" }
  }

  @Throws(InterruptedException::class)
  private fun flushBuffers(firstElement: ByteBuffer?) {
    val key = 82069795654597L.toInt()
    val buffersToFlush = ArrayList<ByteBuffer>()
    // firstElement is null when the poll timed out or when called from the inner drain loop;
    // drainTo still collects whatever is queued.
    firstElement?.let { element -> buffersToFlush.add(element) }
    // Consume the entire queue without blocking
    writeQueue.drainTo(buffersToFlush)
    if (buffersToFlush.isEmpty()) {
      return
    }

    try {
      // The array holds the same buffer objects as the list, so positions advanced by
      // channel.write are visible to the hasRemaining checks.
      val buffers = buffersToFlush.toTypedArray()
      Logs.logger().trace {
        "$name${decode(-1560519420 - 52862, -1560519420 - 47416, key)}${buffersToFlush.sumOf { it.remaining() }}${decode(-1560519420 - 52861, 1560519420 + 24572, key)}"
      }
      // A gathering write may send only part of the data, so it repeats until every buffer is
      // fully consumed.
      while (buffersToFlush.any { it.hasRemaining() }) {
        channel.write(buffers)
      }
    } catch (e: ClosedByInterruptException) {
      handleWriteError(e, buffersToFlush)
    } catch (e: InterruptedException) {
      handleWriteError(e, buffersToFlush)
    } catch (e: ClosedChannelException) {
      handleWriteError(e, buffersToFlush)
    } catch (e: NeedsWriteException) {
      handleWriteError(e, buffersToFlush)
    } catch (e: Throwable) {
      handleFailure(e)
      handleWriteError(e, buffersToFlush)
    }
  }

  /**
   * Logs the error, adds a second warning if some queued bytes were never sent, and closes the
   * channel only if it is still open; after that, write() throws ClosedChannelException.
   */
  private fun handleWriteError(t: Throwable, buffersToFlush: List<ByteBuffer>) {
    val key = 44043217635221L.toInt()
    Logs.logger().warn("$name${decode(1671928920 + 42609, -1671928920 - 49531, key)}", t)
    if (buffersToFlush.any { it.hasRemaining() }) {
      Logs.logger().warn("$name${decode(1671928920 + 42610, -1671928920 - 33060, key)}")
    }

    if (!isOpen()) {
      return
    }

    Logs.logger().info("$name${decode(1671928920 + 42611, -1671928920 - 38656, key)}")
    close()
  }

  private fun stopFlusher(flushThread: Thread) {
    val key = 93672443193890L.toInt()
    Logs.logger().trace { "$name${decode(793497780 + 40651, -793497780 - 19882, key)}" }
    // The join runs on the application executor so the thread ending the lifetime does not wait up
    // to about a second.
    AppExecutorUtil.getAppExecutorService().execute {
      joinFlusher(flushThread, this)
    }
  }

  private fun handleFailure(t: Throwable) {
    val key = 56492286609420L.toInt()
    // Errors whose message contains a particular text are only logged with the channel's open
    // state and are not recorded. All others are stored in failure, which stops the flush loop and
    // makes write() rethrow them; a later stored error replaces an earlier one.
    if (t.message?.contains(decode(-581819730 + 43687, -581819730 + 48358, key), ignoreCase = true) == true) {
      val channelIsOpen = isOpen()
      Logs.logger().warn("$name${decode(-581819730 + 43686, 581819730 - 29527, key)}$channelIsOpen")
    }
    else {
      Logs.logger().warn("$name${decode(-581819730 + 43689, 581819730 - 55459, key)}", t)
      failure.set(t)
    }
  }

  companion object {
    /**
     * Shared by all instances; decode reads entries from here by index.
     */
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Fills the 32 slots that decode reads by xoring chunks of characters with a key combined with
     * a mix that repeats every seven positions; the decoded cache starts empty.
     */
    init {
      val strings = arrayOfNulls<String>(32)
      var count = 0
      var data = ""
      var length = data.length
      var chunk = 8
      var pos = -1
      var key = 61
      var secondPart = false
      while (true) {
        pos++
        val chars = data.substring(pos, pos + chunk).toCharArray()
        var j = 0
        do {
          val mix = when (j % 7) {
            0 -> 40
            1 -> 25
            2 -> 88
            3 -> 16
            4 -> 30
            5 -> 113
            else -> 25
          }
          chars[j] = (chars[j].code xor (key xor mix)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        pos += chunk
        if (pos < length) {
          chunk = data[pos].code
          continue
        }
        if (secondPart) break
        data = ""
        length = data.length
        chunk = '7'.code
        pos = -1
        key = 87
        secondPart = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(32)
    }

    // Resolves a string constant by its id and caches the result
    private fun decode(id: Int, mask: Int, key: Int): String {
      // Only the low 16 bits of id xor key xor the constant are kept, and the result must fall
      // inside the 32-slot tables.
      val index = (id xor key xor 0xffffc54d.toInt()) and 0xffff
      // Each slot is computed on first use and afterwards served from decodedStrings.
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character selects the starting shift from the fixed
        // 256-way table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 197; 1 -> 182; 2 -> 234; 3 -> 140; 4 -> 58; 5 -> 18; 6 -> 203; 7 -> 67
          8 -> 150; 9 -> 221; 10 -> 191; 11 -> 170; 12 -> 159; 13 -> 85; 14 -> 201; 15 -> 229
          16 -> 217; 17 -> 11; 18 -> 3; 19 -> 155; 20 -> 156; 21 -> 90; 22 -> 127; 23 -> 231
          24 -> 61; 25 -> 75; 26 -> 33; 27 -> 108; 28 -> 15; 29 -> 194; 30 -> 51; 31 -> 99
          32 -> 72; 33 -> 69; 34 -> 119; 35 -> 249; 36 -> 136; 37 -> 39; 38 -> 188; 39 -> 37
          40 -> 186; 41 -> 46; 42 -> 187; 43 -> 10; 44 -> 177; 45 -> 102; 46 -> 53; 47 -> 218
          48 -> 30; 49 -> 64; 50 -> 163; 51 -> 141; 52 -> 45; 53 -> 107; 54 -> 224; 55 -> 248
          56 -> 142; 57 -> 242; 58 -> 110; 59 -> 179; 60 -> 109; 61 -> 146; 62 -> 20; 63 -> 214
          64 -> 34; 65 -> 89; 66 -> 81; 67 -> 174; 68 -> 96; 69 -> 24; 70 -> 92; 71 -> 42
          72 -> 169; 73 -> 134; 74 -> 144; 75 -> 4; 76 -> 117; 77 -> 157; 78 -> 40; 79 -> 196
          80 -> 122; 81 -> 52; 82 -> 70; 83 -> 13; 84 -> 252; 85 -> 73; 86 -> 68; 87 -> 148
          88 -> 129; 89 -> 80; 90 -> 253; 91 -> 230; 92 -> 55; 93 -> 178; 94 -> 152; 95 -> 101
          96 -> 153; 97 -> 86; 98 -> 254; 99 -> 220; 100 -> 173; 101 -> 139; 102 -> 183; 103 -> 29
          104 -> 62; 105 -> 228; 106 -> 176; 107 -> 158; 108 -> 74; 109 -> 91; 110 -> 78; 111 -> 124
          112 -> 184; 113 -> 84; 114 -> 43; 115 -> 246; 116 -> 166; 117 -> 94; 118 -> 132; 119 -> 8
          120 -> 56; 121 -> 199; 122 -> 226; 123 -> 204; 124 -> 82; 125 -> 211; 126 -> 200; 127 -> 240
          128 -> 5; 129 -> 19; 130 -> 115; 131 -> 60; 132 -> 14; 133 -> 66; 134 -> 138; 135 -> 172
          136 -> 189; 137 -> 247; 138 -> 227; 139 -> 235; 140 -> 160; 141 -> 41; 142 -> 165; 143 -> 88
          144 -> 202; 145 -> 123; 146 -> 121; 147 -> 6; 148 -> 9; 149 -> 245; 150 -> 135; 151 -> 151
          152 -> 243; 153 -> 131; 154 -> 238; 155 -> 192; 156 -> 2; 157 -> 98; 158 -> 147; 159 -> 16
          160 -> 105; 161 -> 236; 162 -> 87; 163 -> 244; 164 -> 250; 165 -> 162; 166 -> 195; 167 -> 23
          168 -> 111; 169 -> 185; 170 -> 49; 171 -> 71; 172 -> 26; 173 -> 0; 174 -> 118; 175 -> 232
          176 -> 181; 177 -> 54; 178 -> 38; 179 -> 225; 180 -> 251; 181 -> 63; 182 -> 193; 183 -> 59
          184 -> 137; 185 -> 28; 186 -> 239; 187 -> 145; 188 -> 7; 189 -> 219; 190 -> 12; 191 -> 17
          192 -> 100; 193 -> 171; 194 -> 76; 195 -> 210; 196 -> 25; 197 -> 95; 198 -> 161; 199 -> 22
          200 -> 48; 201 -> 233; 202 -> 83; 203 -> 114; 204 -> 113; 205 -> 130; 206 -> 106; 207 -> 190
          208 -> 93; 209 -> 103; 210 -> 149; 211 -> 164; 212 -> 213; 213 -> 237; 214 -> 208; 215 -> 104
          216 -> 21; 217 -> 120; 218 -> 143; 219 -> 212; 220 -> 207; 221 -> 154; 222 -> 209; 223 -> 126
          224 -> 116; 225 -> 79; 226 -> 180; 227 -> 128; 228 -> 125; 229 -> 32; 230 -> 223; 231 -> 27
          232 -> 255; 233 -> 206; 234 -> 47; 235 -> 1; 236 -> 35; 237 -> 97; 238 -> 168; 239 -> 133
          240 -> 222; 241 -> 215; 242 -> 205; 243 -> 216; 244 -> 44; 245 -> 31; 246 -> 36; 247 -> 65
          248 -> 77; 249 -> 112; 250 -> 198; 251 -> 57; 252 -> 50; 253 -> 175; 254 -> 167
          else -> 241
        }
        val seed = mask xor key
        // The low byte and the next byte of mask xor key each have the shift subtracted and are
        // wrapped into 0..255; for instance a byte of 10 with a shift of 20 gives -10, which
        // becomes 246.
        var even = (seed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((seed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions use separate running keys; after each character its key is
        // rotated right by 3 within 8 bits and xored with the character just produced.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    private fun joinFlusher(thread: Thread,
                            queuedChannel: QueuedByteChannel<*>) {
      val key = 5588791413376L.toInt()
      val errorLogger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
      try {
        // Gives the flusher 500 ms to finish by itself, then interrupts it and waits another 500
        // ms; a warning is logged if it is still running after that.
        thread.join(500)
        thread.interrupt()
        thread.join(500)
        if (thread.isAlive) {
          Logs.logger().warn("${queuedChannel.name}${decode(-1038991890 + 20965, 1038991890 - 36290, key)}")
        }
      }
      catch (t: Throwable) {
        // Failures while joining go to the rd default error logger instead of being thrown to the
        // executor.
        errorLogger.error(decode(-1038991890 + 20964, 1038991890 - 47384, key) + "${t.javaClass.name} ${t.message}", t)
      }
    }
  }
}
