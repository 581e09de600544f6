/*
 * Delivers data frames in order over a replaceable transport, and keeps each sent data frame until
 * the remote side confirms it. Outgoing bytes become data frames that pass through an unbounded
 * coroutine channel to one IO coroutine, which queues each frame and sends it on the current
 * transport. Incoming data frames trim that queue by their confirmed number and advance the
 * receive sequence, while control and confirm frames go straight to the transport. After
 * setTransport, a caller runs sendQueued with the same profile: it syncs with the peer, drops
 * confirmed frames and resends the rest before live sending resumes.
 */
package com.intellij.platform.split.connection.session

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.config.core.ConfigHolder
import com.intellij.platform.split.connection.session.buffering.frames.ChannelHolder
import com.intellij.platform.split.connection.session.buffering.frames.ConfirmFrame
import com.intellij.platform.split.connection.session.buffering.frames.ControlFrame
import com.intellij.platform.split.connection.session.buffering.frames.DataFrame
import com.intellij.platform.split.connection.session.buffering.frames.FrameFactory
import com.intellij.platform.split.connection.session.buffering.frames.NackFrame
import com.intellij.platform.split.connection.socket.ChannelHandle
import com.intellij.platform.split.connection.socket.TransportSender
import com.intellij.platform.split.connection.attach.ClientProfile
import com.intellij.platform.split.connection.buffering.Logs
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

/**
 * The lifetime bounds the sending coroutine, sessionId is appended to the log prefix, and
 * connectionId only selects the role text used in log lines.
 */
class SessionChannel(
  lifetime: Lifetime,
  sessionId: String,
  connectionId: Boolean,
) : ChannelHandle {

  /**
   * Prefix of every log line here and of the error thrown when no transport is set.
   */
  override val name: String = decrypt(689821410 + 1343, -689821410 - 2822, 80895019215947L.toInt()) + sessionId + ""

  private val pendingCount = AtomicInteger(1)
  /**
   * Highest data-frame number accepted from the peer; only acceptSequence moves it, always upward,
   * and outgoing data and sync frames carry it.
   */
  private val sequence = AtomicInteger(0)
  /**
   * Sent data frames awaiting confirmation, oldest first; sendQueued resends whatever is left
   * after a reconnect.
   */
  private val frameQueue = LinkedBlockingQueue<DataFrame>()
  /**
   * Sum of size() over the frames in frameQueue, raised in enqueue and lowered in pollFrame so it
   * tracks the queue.
   */
  private val queuedBytes = AtomicLong(0)
  private val role: String = if (connectionId) "" else ""

  /**
   * With unlimited capacity, trySend in offerFrame can fail only after the channel is closed at
   * lifetime termination.
   */
  private val frameChannel: Channel<DataFrame> = Channel(Channel.UNLIMITED)

  /**
   * Current transport; null before setTransport and after close, and getTransport then throws
   * IllegalStateException.
   */
  private val transport = AtomicReference<ClientProfile?>(null)
  /**
   * Serializes live sending of new frames with the replay in sendQueued, so a new frame can't go
   * out between older queued ones.
   */
  private val sendMutex = Mutex()
  /**
   * Set while a resend for this profile is outstanding; the sending coroutine only queues new
   * frames while it is non-null.
   */
  private val pendingTransport = AtomicReference<ClientProfile?>(null)

  init {
    // Runs the send loop on the IO dispatcher for the lifetime; at termination the channel is
    // closed, so the loop ends after taking the frames already in it, within the configured
    // termination timeout.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decrypt(689821410 + 1342, 689821410 + 8307, 80895019215947L.toInt()),
      ConfigHolder.instance.terminationTimeout().value(),
      { frameChannel.close() },
      Dispatchers.IO,
    ) {
      // Keeps every outgoing frame for a later resend and sends it right away unless a resend is running
      for (frame in frameChannel) {
        sendMutex.withLock {
          pendingCount.incrementAndGet()
          // Queuing before sending means a send that fails with an IOException still leaves the
          // frame for the next sendQueued.
          enqueue(frame)
          // During a pending resend, or with no transport, the frame only waits in the queue for a
          // later sendQueued.
          if (pendingTransport.get() == null && transport.get() != null) {
            sendFrame(frame)
          }
        }
      }
    }
  }

  private fun getTransport(): ClientProfile = transport.get()
    ?: throw IllegalStateException(name + decrypt(1455008070 - (-4787).toChar().code, 1455008070 - (-15562).toChar().code, 88784108981141L.toInt()))

  private val sender: TransportSender
    get() = getTransport().sender()

  fun getQueuedBytes(): Long = queuedBytes.get()

  /**
   * Marks a resend as pending for the new profile as well as making it current, so new frames are
   * held back until sendQueued with this same profile clears the marker.
   */
  fun setTransport(transportInfo: ClientProfile) {
    pendingTransport.set(transportInfo)
    this.transport.set(transportInfo)
  }

  /**
   * Wraps the bytes in a data frame whose second argument is the current receive sequence and
   * hands it to the sending coroutine; nothing is sent on the caller's thread.
   */
  fun sendBytes(bytes: ByteArray) {
    val seq = sequence.get()
    dispatch(DataFrame(0, seq, bytes))
  }

  /**
   * Branches are checked in the order shown, so a frame matching more than one type takes the
   * first; control and confirm frames are sent directly, data frames go through the coroutine, and
   * anything else is logged as an error and dropped.
   */
  fun dispatch(frame: ChannelHolder) {
    val seed = 79297448986346L.toInt()
    when (frame) {
      is ControlFrame -> handleControl(frame)
      is DataFrame -> handleData(frame)
      is ConfirmFrame -> handleAck(frame)
      else -> Logs.logger().error(
        decrypt(532275270 - (-5700).toChar().code, -532275270 - -(-655).toChar().code, seed) + ControlFrame::class.simpleName +
        decrypt(532275270 - (-5701).toChar().code, 532144200 + (-15929).toChar().code, seed) + DataFrame::class.simpleName +
        decrypt(532275270 - (-5698).toChar().code, 532144200 + (-21647).toChar().code, seed) + frame +
        decrypt(532275270 - (-5699).toChar().code, -532144200 + -(-4726).toChar().code, seed))
    }
  }

  /**
   * Sends only while the sender is open and drops the frame silently otherwise; throws
   * IllegalStateException when no transport is set.
   */
  private fun handleAck(frame: ConfirmFrame) {
    if (!getTransport().sender().isOpen()) return
    sendFrame(frame)
  }

  /**
   * Same rule as handleAck, with a trace line for each sent frame.
   */
  private fun handleControl(frame: ControlFrame) {
    val seed = 30644926918590L.toInt()
    if (getTransport().sender().isOpen()) {
      Logs.logger().trace {
        name + decrypt(-335277060 - -3038, -335277060 - -1410, seed) + role +
        decrypt(-335277060 - -3039, -335277060 - 3753, seed) + frame
      }
      sendFrame(frame)
    }
  }

  private fun handleData(frame: DataFrame) {
    offerFrame(frame)
  }

  /**
   * Suspends until the transport delivers the next control frame; failures other than cancellation
   * are logged as warnings, every failure is traced, and all are rethrown.
   */
  suspend fun awaitFrame(): ControlFrame {
    val seed = 67147577680799L.toInt()
    Logs.logger().trace { name + decrypt(-58981500 - -20597, -58981500 - -1593, seed) + transport.get()?.name }
    val frame = try {
      try {
        getTransport().sender().receiveControlFrame()
      } catch (e: Throwable) {
        if (e !is CancellationException) {
          Logs.logger().warn(e)
        }
        throw e
      }
    } catch (e: Throwable) {
      Logs.logger().trace { name + decrypt(-58981500 - -20579, -58981500 - -25950, seed) }
      throw e
    }
    Logs.logger().trace { name + decrypt(-58981500 - -20596, 58981500 + 169, seed) }
    return frame
  }

  /**
   * Handles a data frame from the peer: first drops our queued frames up to its confirmed number,
   * then reports whether the frame is new; the queue is trimmed even when the frame is rejected.
   */
  fun acceptFrame(frame: DataFrame): Boolean {
    val seed = 95003308200023L.toInt()
    Logs.logger().trace {
      name + decrypt(1368370800 - 3652, -1368370800 - 11803, seed) + role +
      decrypt(1368370800 - 3653, 1368370800 + 8194, seed) + frame
    }
    dispatchData(frame)
    val accepted = acceptSequence(frame)
    Logs.logger().trace { name + decrypt(1368370800 - 3654, -1368370800 - 11919, seed) + accepted }
    return accepted
  }

  private fun dispatchData(frame: DataFrame) {
    Logs.logger().trace {
      decrypt(-935184450 + -(-3816).toChar().code, -935315520 - -(-13809).toChar().code, 59353088325330L.toInt()) + frame
    }
    acknowledgeUpTo(frame.confirmedNumber())
  }

  /**
   * Afterwards, control and confirm frames throw IllegalStateException until setTransport, while
   * new data frames are still queued but not sent.
   */
  fun close() {
    Logs.logger().info(name + decrypt(-1937476740 - 6247, -1937476740 - 18491, 113513628167019L.toInt()))
    clearTransport()
  }

  private fun offerFrame(frame: DataFrame) {
    rethrowSendFailure(frameChannel.trySend(frame))
  }

  /**
   * Throws the cause when the channel was closed with one; a failure without a cause, as after the
   * plain close() at termination, drops the frame silently.
   */
  private fun rethrowSendFailure(result: ChannelResult<Unit>) {
    if (result.isSuccess) return
    val error = result.exceptionOrNull() ?: return
    throw error
  }

  /**
   * Accepts any frame numbered above the last accepted one and makes its number the new sequence.
   * Example with sequence 5: frame 6 is accepted quietly, frame 8 is logged as a gap but accepted
   * and sets sequence to 8, and frame 5 is logged twice and rejected.
   */
  private fun acceptSequence(frame: DataFrame): Boolean {
    val seed = 40892234657321L.toInt()
    val expectedSeq = sequence.get() + 1
    val actualSeq = frame.number()

    if (expectedSeq != actualSeq) {
      Logs.logger().warn(
        name + decrypt(149026590 - (-26430).toChar().code, 149026590 - (-32142).toChar().code, seed) + role +
        decrypt(149026590 - (-26433).toChar().code, -149026590 - -(-18227).toChar().code, seed) + (sequence.get() + 1) +
        decrypt(149026590 - (-26432).toChar().code, -149026590 - -(-21668).toChar().code, seed) + actualSeq + "")
    }

    return (sequence.get() < actualSeq).also {
      if (it) {
        Logs.logger().trace {
          name + decrypt(149026590 - (-26435).toChar().code, 149026590 - (-6866).toChar().code, seed) + sequence.get() +
          decrypt(149026590 - (-26434).toChar().code, 149026590 - (-4615).toChar().code, seed) + actualSeq + ""
        }
        sequence.set(actualSeq)
      } else {
        val warnMsg =
          name + decrypt(149026590 - (-26437).toChar().code, -149026590 - -(-18157).toChar().code, seed) + sequence.get() +
          decrypt(149026590 - (-26436).toChar().code, 149026590 - (-28322).toChar().code, seed) + actualSeq +
          decrypt(149026590 - (-26439).toChar().code, -149026590 - -(-9544).toChar().code, seed)
        Logs.logger().warn(warnMsg)
      }
    }
  }

  /**
   * The peer's reply to the sync frame must be a NackFrame, otherwise check throws
   * IllegalStateException; the frames it confirms are dropped and the rest are resent in order.
   */
  suspend fun sendQueued(originalTransport: ClientProfile) {
    val seed = 35519710937496L.toInt()
    val msg = name + decrypt(-331344960 + -(-24085).toChar().code, -331344960 + -(-19672).toChar().code, seed) + frameQueue.size
    Logs.logger().info(msg)
    dispatch(FrameFactory.syncFrame(sequence.get()))
    val current = awaitFrame()
    check(current is NackFrame) {
      decrypt(-331344960 + -(-24086).toChar().code, 331476030 - (-4294).toChar().code, seed) + current + ""
    }
    Logs.logger().debug {
      name + decrypt(-331344960 + -(-24087).toChar().code, -331344960 + -(-15877).toChar().code, seed) + current.confirmedNumber()
    }
    // Example: a queue of 3, 4 and 5 with a nack confirming 4 leaves only frame 5 to resend.
    acknowledgeUpTo(current.confirmedNumber())
    // While the lock is held, the sending coroutine waits, so new frames build up in frameChannel
    // instead of mixing with the replay.
    sendMutex.withLock {

      frameQueue.forEachIndexed { index, frame ->
        Logs.logger().debug {
          name + decrypt(-331344960 + -(-24088).toChar().code, 331344960 + (-18118).toChar().code, seed) + (index + 1) +
          decrypt(-331344960 + -(-24089).toChar().code, -331476030 - -(-3437).toChar().code, seed) + role +
          decrypt(-331344960 + -(-24090).toChar().code, 331344960 + (-21358).toChar().code, seed) + frame
        }
        val dispatchingTransport = transport.get()
        // Stops as soon as another transport is set or the coroutine is cancelled; the early
        // return leaves pendingTransport untouched, so live sending stays held back.
        if (dispatchingTransport == originalTransport && coroutineContext.isActive) {

          // A failed send of one frame is logged instead of ending the replay.
          runCatching { sendFrame(frame) }.getOrLogException(Logs.logger())
        } else {
          return
        }
      }
      // Clears the marker only if it still names this profile, so a resend started for a newer
      // transport keeps its own marker.
      pendingTransport.compareAndExchange(originalTransport, null)
    }
  }

  /**
   * Removes frames from the head up to and including the confirmed number and stops at the first
   * frame numbered above it. Example: with 3, 4 and 5 queued, confirmed 4 removes 3 and 4,
   * confirmed 2 removes nothing, and an empty queue is left as it is.
   */
  private fun acknowledgeUpTo(remoteFrameConfirmedNumber: Int) {
    val seed = 94989130446298L.toInt()
    while (frameQueue.isNotEmpty()) {
      val peekFrame = peekFrame()
      if (peekFrame.number() == remoteFrameConfirmedNumber) {
        pollFrame()
        return
      }
      val frameNumber = peekFrame.number()
      if (frameNumber < remoteFrameConfirmedNumber) {
        Logs.logger().trace {
          name + decrypt(-1633787550 - -(-23475).toChar().code, -1633787550 - -(-12803).toChar().code, seed) + role +
          decrypt(-1633787550 - -(-23492).toChar().code, 1633787550 - (-91).toChar().code, seed) + remoteFrameConfirmedNumber +
          decrypt(-1633787550 - -(-23491).toChar().code, -1633787550 - -(-23981).toChar().code, seed) + peekFrame.number() +
          decrypt(-1633787550 - -(-23477).toChar().code, 1633787550 - (-20783).toChar().code, seed) + remoteFrameConfirmedNumber + ""
        }
        pollFrame()
      } else {
        Logs.logger().trace {
          name + decrypt(-1633787550 - -(-23475).toChar().code, -1633787550 - -(-12803).toChar().code, seed) + role +
          decrypt(-1633787550 - -(-23494).toChar().code, 1633656480 + (-2808).toChar().code, seed) + remoteFrameConfirmedNumber +
          decrypt(-1633787550 - -(-23493).toChar().code, 1633787550 - (-23718).toChar().code, seed) + peekFrame.number() +
          decrypt(-1633787550 - -(-23477).toChar().code, 1633787550 - (-20783).toChar().code, seed) + remoteFrameConfirmedNumber + ""
        }
        break
      }
    }
  }

  /**
   * The queue has no capacity bound, so offer succeeds and the byte counter rises with it.
   */
  private fun enqueue(frame: DataFrame) {
    Logs.logger().trace { name + decrypt(-1989773670 - 29181, 1989773670 + 8741, 71294151931077L.toInt()) + frame }
    frameQueue.offer(frame)
    queuedBytes.addAndGet(frame.size().toLong())
  }

  /**
   * Only called after acknowledgeUpTo has seen a non-empty queue, so poll returns a frame here.
   */
  private fun pollFrame(): DataFrame {
    val frame = frameQueue.poll()
    queuedBytes.addAndGet(-frame.size().toLong())
    return frame
  }

  private fun peekFrame(): DataFrame = frameQueue.peek()

  private fun clearTransport() {
    transport.set(null)
    pendingTransport.set(null)
  }

  /**
   * IO failures, closed channels included, are logged and swallowed so the caller goes on, and a
   * queued data frame stays for the next resend; any other error is logged and rethrown.
   */
  private fun sendFrame(current: ChannelHolder) {
    val seed = 125757387838934L.toInt()
    Logs.logger().trace {
      name + decrypt(-745395090 + -(-31035).toChar().code, 745395090 + 29211, seed) + role +
      decrypt(-745395090 + -(-31032).toChar().code, 745395090 + (-22349).toChar().code, seed) + current
    }
    try {
      sender.send(current)
    } catch (e: Throwable) {
      when (e) {
        is ClosedChannelException, is IOException -> {
          Logs.logger().warn(name + decrypt(-745395090 + -(-31033).toChar().code, 745395090 + 16653, seed) + e.message, e)
          val warnMsg = name + decrypt(-745395090 + -(-31030).toChar().code, 745395090 + 21999, seed)
          Logs.logger().warn(warnMsg)
          return
        }

        else -> {
          val errorMsg = name + decrypt(-745395090 + -(-31031).toChar().code, -745395090 - 20412, seed) + e.message
          Logs.logger().error(errorMsg)
          throw e
        }
      }
    }
  }

  companion object {
    /**
     * Seven position keys for the table-building XOR, cycled by index % 7.
     */
    private val ROUND_KEYS = intArrayOf(43, 16, 3, 29, 27, 122, 51)

    /**
     * 256 entries indexed by the low byte of an entry's first char, giving the shift subtracted
     * from both starting keys in decrypt.
     */
    private val KEY_TABLE = intArrayOf(
      147, 187, 203, 195, 148, 59, 111, 202, 159, 71,
      77, 96, 249, 119, 226, 26, 149, 181, 171, 50,
      80, 154, 225, 31, 233, 184, 7, 141, 126, 95,
      130, 156, 132, 48, 211, 92, 168, 134, 220, 56,
      63, 49, 57, 191, 109, 105, 106, 90, 212, 213,
      146, 98, 2, 65, 101, 104, 75, 172, 227, 47,
      252, 230, 175, 66, 173, 9, 251, 110, 89, 210,
      207, 61, 4, 218, 32, 53, 113, 164, 0, 5,
      255, 84, 222, 87, 118, 245, 115, 116, 216, 162,
      35, 166, 237, 12, 197, 178, 192, 42, 236, 79,
      165, 139, 17, 182, 240, 186, 108, 136, 20, 41,
      176, 58, 254, 169, 208, 19, 232, 114, 244, 13,
      190, 18, 183, 94, 250, 247, 217, 1, 73, 180,
      167, 155, 174, 67, 6, 70, 45, 121, 103, 206,
      68, 102, 153, 44, 127, 242, 46, 107, 201, 120,
      55, 188, 54, 72, 60, 143, 243, 128, 193, 16,
      194, 161, 3, 74, 239, 78, 99, 138, 11, 51,
      221, 25, 158, 88, 69, 8, 140, 112, 224, 198,
      27, 241, 64, 24, 62, 86, 40, 189, 28, 38,
      36, 215, 231, 125, 228, 122, 234, 253, 248, 185,
      200, 152, 129, 170, 39, 43, 133, 137, 91, 209,
      34, 145, 81, 229, 97, 21, 179, 144, 142, 123,
      15, 52, 196, 150, 157, 33, 205, 22, 83, 223,
      135, 30, 124, 177, 151, 235, 160, 163, 204, 76,
      82, 29, 131, 199, 23, 117, 219, 14, 238, 85,
      100, 246, 93, 10, 214, 37,
    )

    /**
     * Encoded entries built by init, indexed by slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Decoded entries filled on first use, with the same indexing.
     */
    private val decryptedStrings: Array<String?>

    // Builds the encoded string table from two length-prefixed blocks
    init {
      // Holds 51 entries; count is the next free slot.
      val strings = arrayOfNulls<String>(51)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var offset = -1
      var key = 9
      var lastBlock = false
      // The first chunk has the block's starting length, and each later chunk's length is the char
      // code just before it, which offset++ then skips.
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor ROUND_KEYS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // When the first block runs out, switches once to the second block with key 14 and a first
        // length of 9; lastBlock ends the loop after that block.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (lastBlock) break
        data = ""
        dataLength = data.length
        chunkLength = 9
        offset = -1
        key = 14
        lastBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(51)
    }

    // Decodes one entry of the string table and caches the result
    private fun decrypt(slotKey: Int, charKey: Int, seed: Int): String {
      // The slot is the low 16 bits of slotKey, seed and a constant XORed together, so callers
      // pass mixed numbers, not plain indexes.
      val slot = (slotKey xor seed xor 0xffffb068.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = charKey xor seed
        // Both running keys start as one byte of charKey xor seed minus the shift, wrapped into 0
        // to 255; a byte of 10 with a shift of 30 gives 10 - 30 + 256 = 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys, and after each char its key is rotated right
        // by 3 within 8 bits (1 becomes 32) and XORed with the decoded char, so each char depends
        // on earlier ones of the same parity.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Caching means later calls for the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

}
