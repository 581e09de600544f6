/*
 * Runs one QUIC client connection to a single peer over a shared datagram socket, driving the
 * quiche native library through JNA. The constructor resolves native socket addresses, subscribes
 * to the peer's datagrams, creates the quiche connection and starts a dedicated thread. Lifetime
 * termination joins that thread and then marks the state closed. Each pass of the thread's loop
 * waits on wakeupQueue (bounded by quiche's timer), feeds queued datagrams into quiche, advances
 * the connection state, copies readable stream data into receivedQueue, writes toSendQueue bytes
 * to stream 4, and drains quiche's outgoing packets to the socket. After construction the quiche
 * connection is used only by that thread, and a companion table decodes the class's log and
 * protocol strings on demand.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.QuicheCommon.isQuicheErrDone
import com.intellij.platform.split.connection.network.quic.QuicheCommon.toBoolean
import com.intellij.platform.split.connection.network.quic.QuicheCommon.toByte
import com.intellij.platform.split.connection.network.quic.QuicheCommon.toNativeSize
import com.intellij.platform.split.connection.session.ClosedConnectionState
import com.intellij.platform.split.connection.session.ConnectedConnectionState
import com.intellij.platform.split.connection.session.ConnectingConnectionState
import com.intellij.platform.split.connection.session.ConnectionStateFailed
import com.intellij.platform.split.connection.session.ConnectionStateProperty
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Arrays
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

private val logger = logger<QuicClientStreamTransport>()

/**
 * hostName goes to quiche_connect and idleTimeout to the quiche config. Peer is the only address
 * whose datagrams reach quiche; datagrams from other senders are only traced.
 */
internal class QuicClientStreamTransport(private val lifetime: Lifetime, private val localSocket: IDatagramSocketWrapper, private val peer: InetSocketAddress, private val hostName: String, private val idleTimeout: Duration) : QuicStreamTransport() {
  // Used as the prefix of every log line here, and the thread name is built the same way.
  override val name: String = "${decryptString(-537553821, -537542775, 41764799544130L.toInt())}$peer"

  // Assigned once in init and freed in quicThread's finally block, so the pointer must not be used
  // after the thread ends.
  private val connection: PointerByReference
  private val myConnectionState = ConnectionStateProperty()
  override val connected: ConnectionStateProperty
    get() = myConnectionState
  // Filled by the socket callback and drained only by the quic thread; the stored sender is used
  // only for tracing, because receive info always names peerSockAddr.
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()
  // Each element is the payload copied from one quiche_conn_stream_recv call.
  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque<ByteArray>()
  // Retried or partially written chunks go back to the front through addToSendQueue, so byte order
  // on the stream is kept.
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque<ByteArray>()
  // Only the presence of an element matters: each loop pass consumes at most one, and leftover
  // elements just make the next waits return at once.
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque<Boolean>()
  private val localSockAddress: SockAddrI
  private val peerSockAddr: SockAddrI

  init {
    // Throws if the socket has no local address, so the socket must already be bound when this
    // transport is built.
    localSockAddress = localSocket.localAddress!!.getQuicheSockAddr()
    peerSockAddr = peer.getQuicheSockAddr()
    // prev is nullable on the first notification, hence asNullable.
    myConnectionState.adviseWithPrev(lifetime) { prev, next -> logger.info(describeStateChange(prev.asNullable, next)) }

    // Each datagram from the peer is queued and followed by a wake token, so the loop processes it
    // without waiting out the quiche timeout.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { data ->
      logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-830867196, -830878460, 79754078590486L.toInt())}${peer.printToString()}${decryptString(-830867195, -830873734, 79754078590486L.toInt())}${data.size}")
      socketReceivedDatagrams.add(Pair(peer, data))
      wakeupQueue.add(true)
    }
    // Packets from any other address are logged and otherwise dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { from, data ->
      logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(1161127073, -1161133992, 88453690330047L.toInt())}${from.printToString()}${decryptString(1161127084, 1161118419, 88453690330047L.toInt())}${data.size}")
    }

    // Pre-seeded token: the first poll returns at once, so the handshake's first packets go out
    // without a timer wait.
    wakeupQueue.add(true)

    // Must happen before the thread starts, because quicThread uses the connection from its first
    // pass.
    connection = quicConnection()

    logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-537553824, -537551795, 41764799544130L.toInt())}")
    // Daemon thread at Thread.MAX_PRIORITY (10), so it never keeps the JVM alive.
    val thread = thread(isDaemon = true, name = "${decryptString(-537553823, -537543685, 41764799544130L.toInt())}$peer", priority = 10) {
      quicThread()
    }
    // The join comes first, so ClosedConnectionState is set only after the loop has stopped
    // touching the connection.
    lifetime.onTermination {
      logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(1110314253, 1110340805, 12351215624722L.toInt())}")
      ThreadUtil.gracefullyJoinThread(thread)
      myConnectionState.updateValue(ClosedConnectionState)
    }
  }


  // Builds a client connection with a random 16-byte destination connection ID (passed as
  // NativeSize(16)) and a config that offers two application protocols.
  private fun quicConnection(): PointerByReference {
    val dcid = Random.nextBytes(16)
    val config = QuicheConfig()
    config.setCommonSensibleOptions(idleTimeout)
    config.setSupportedProtocols(arrayOf(
      decryptString(-1163923128, -1163926735, 44454075440740L.toInt()),
      decryptString(-1163923127, -1163946393, 44454075440740L.toInt())
    ))

    val connection = Quiche.library.quiche_connect(
      hostName,
      dcid,
      NativeSize(dcid.size.toLong()),
      localSockAddress.quicheSockAddr, localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr, peerSockAddr.nativeSize,
      config.pointer
    )
    return connection
  }


  // Runs until the state stops being active, the lifetime ends, or an exception escapes. The order
  // inside a pass matters: incoming datagrams and on_timeout update quiche before state checks,
  // stream reads and writes, and packet generation comes last so it includes frames queued earlier
  // in the same pass.
  private fun quicThread() {
    // Shared key argument for every decryptString call in this method.
    val stringKey = 2117558821153L.toInt()
    // Native backing for quiche_send_info, reused for every packet and cleared in the finally
    // block.
    val memory = Memory(512L)
    // normal and abnormal termination are reported with different messages
    var finishedNormally = false
    try {
      // Used in turn for stream reads and for outgoing packets within a pass; each use finishes
      // before the next begins.
      val readBuffer = ByteBuffer.allocate(65536)
      // One-byte out parameter that quiche sets when the stream's fin has been reached.
      val streamFinBuffer = ByteBuffer.allocate(1)
      // main loop
      logger.info("$name${decryptString(-139948530, 139933985, stringKey)}")
      // The condition is rechecked after every continue@mainLoop, so setting a terminal state ends
      // the loop.
      mainLoop@ while (ConnectionStateProperty.isActive(myConnectionState)) {
        logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-139948535, -139933203, stringKey)}${Quiche.library.quiche_conn_timeout_as_millis(connection)}${decryptString(-139948536, -139941817, stringKey)}")
        // A negative value, which is how an unsigned "no timer" maximum reads as a Long, becomes a
        // 1 s wait: -1 gives 1_000_000_000 ns.
        val oppositeSideTimeout = Quiche.library.quiche_conn_timeout_as_nanos(connection).let { if (it < 0) 1_000_000_000L else it }
        // The returned token is ignored; the wait only paces the loop.
        wakeupQueue.poll(oppositeSideTimeout, TimeUnit.NANOSECONDS) // wait to write/read

        // Rechecked after the wait because the lifetime or state may have changed while blocked.
        if (lifetime.isNotAlive || !ConnectionStateProperty.isActive(myConnectionState)) {
          logger.info("$name${decryptString(-139948533, 139949941, stringKey)}${myConnectionState.value}${decryptString(-139948534, 139943188, stringKey)}${lifetime.isAlive}")
          break
        }

        // Process incoming data
        while (true) {
          val datagram = socketReceivedDatagrams.poll() ?: break
          logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-139948523, -139922333, stringKey)}${datagram.first.printToString()}${decryptString(-139948524, 139941530, stringKey)}${datagram.second.size.toNativeSize()}")
          // Always the peer and local addresses, matching the socket subscription that filled the
          // queue.
          val recvInfo = quiche_recv_info(peerSockAddr.quicheSockAddr, peerSockAddr.size(), localSockAddress.quicheSockAddr, localSockAddress.size())
          val read = Quiche.library.quiche_conn_recv(connection, ByteBuffer.wrap(datagram.second), datagram.second.size.toNativeSize(), recvInfo).toLong()
          // Any exception thrown here ends in the Throwable handler below, which marks the
          // connection failed.
          QuicheCommon.assertQuicheError(decryptString(-139948521, 139940419, stringKey), read)
        }

        // Called on every pass, whether the wake came from a datagram, a send request or the
        // timer.
        Quiche.library.quiche_conn_on_timeout(connection)

        // Connecting turns into Connected once quiche reports the handshake as complete.
        if (myConnectionState.value == ConnectingConnectionState) {
          val established = Quiche.library.quiche_conn_is_established(connection).toBoolean()
          logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-139948522, 139935305, stringKey)}$established")
          if (established) {
            myConnectionState.set(ConnectedConnectionState)
          }
        }

        // A closed quiche connection ends a Connected state as Closed and a Connecting one as
        // Failed with a timeout exception; any other state falls through.
        if (Quiche.library.quiche_conn_is_closed(connection).toBoolean()) {
          val state = myConnectionState.value
          if (state == ConnectedConnectionState) {
            myConnectionState.set(ClosedConnectionState)
            break
          }
          if (state == ConnectingConnectionState) {
            myConnectionState.set(ConnectionStateFailed(QuicTimeoutException(decryptString(-139948527, 139922754, stringKey))))
            break
          }
        }

        // Process readable streams
        if (ConnectionStateProperty.isConnected(myConnectionState)) {
          val iter = Quiche.library.quiche_conn_readable(connection)
          try {
            while (true) {
              val streamNumberByReference = LongByReference()
              // The iterator yields each readable stream ID once per pass.
              if (!Quiche.library.quiche_stream_iter_next(iter, streamNumberByReference).toBoolean()) break

              // At most 65536 bytes are read from each stream per pass.
              val read = Quiche.library.quiche_conn_stream_recv(
                connection, streamNumberByReference.value, readBuffer, readBuffer.capacity().toNativeSize(), streamFinBuffer
              ).toLong()
              QuicheCommon.assertQuicheError(decryptString(-139948528, -139920117, stringKey), read)
              logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-139948525, 139926626, stringKey)}${streamNumberByReference.value} $read${decryptString(-139948526, 139938705, stringKey)}")
              // Copies exactly read bytes (e.g. 1200 gives a 1200-byte array) so reusing
              // readBuffer leaves queued data untouched.
              receivedQueue.add(Arrays.copyOf(readBuffer.array(), read.toInt()))
              // A fin closes the connection with app=true, error 0 and no reason, then sets
              // Closed; the close packet is produced by the send loop later in this pass.
              if (streamFinBuffer.get(0).toBoolean()) {
                logger.info("$name${decryptString(-139948515, 139928483, stringKey)}")
                val closeResult = Quiche.library.quiche_conn_close(connection, true.toByte(), 0L, Pointer.NULL, 0.toNativeSize())
                if (closeResult < 0) {
                  logger.warn("${decryptString(-139948516, -139950031, stringKey)}${QuicheCommon.getQuicheErrorName(closeResult)}")
                }
                myConnectionState.set(ClosedConnectionState)
                break
              }
            }
          }
          finally {
            // Frees the iterator even when a read throws.
            Quiche.library.quiche_stream_iter_free(iter)
          }
        }

        // Data may be written once the handshake is done or while 0-RTT early data is allowed.
        val established = Quiche.library.quiche_conn_is_established(connection).toBoolean()
        val inEarlyData = Quiche.library.quiche_conn_is_in_early_data(connection).toBoolean()
        logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-139948513, 139928758, stringKey)}$established${decryptString(-139948514, -139936723, stringKey)}$inEarlyData")

        // Write pending outgoing data
        if (established || inEarlyData) {
          while (true) {
            val bytes = toSendQueue.poll() ?: break
            // All outgoing data goes to stream 4 with fin false.
            val written = Quiche.library.quiche_conn_stream_send(connection, 4, bytes, bytes.size.toNativeSize(), false.toByte()).toLong()
            // Done means quiche took nothing (e.g. flow control is full), so the chunk goes back
            // to the front and writing stops for this pass.
            if (isQuicheErrDone(written)) {
              logger.takeIf { it.isTraceEnabled }?.trace("${decryptString(-139948519, -139936799, stringKey)}${bytes.size}")
              addToSendQueue(bytes)
              break
            }
            QuicheCommon.assertQuicheError(decryptString(-139948520, 139947437, stringKey), written)
            // Reporting more bytes written than offered is treated as an error.
            if (written > bytes.size) {
              throw IOException("${decryptString(-139948517, 139940907, stringKey)}$written${decryptString(-139948518, 139930421, stringKey)}${bytes.size}")
            }

            // Partial write: with 1000 bytes and 600 written, the 400-byte remainder goes to the
            // front and is polled next; a zero write stops the loop.
            if (written < bytes.size) {
              logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-139948507, -139951327, stringKey)}$written${decryptString(-139948508, -139948434, stringKey)}${bytes.size}")
              val leftBytes = bytes.copyOfRange(written.toInt(), bytes.size)
              addToSendQueue(leftBytes)
              if (written == 0L) break
            }
          }
        }

        // Generate outgoing QUIC packets and send them to remote peer
        while (true) {
          // Resets the position to 0; the full capacity is passed as the length.
          readBuffer.rewind()
          logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-139948505, -139951807, stringKey)}${readBuffer.capacity()}${decryptString(-139948506, -139930039, stringKey)}${readBuffer.printToString()}")
          // Wraps the same native memory each time; its contents are not read here.
          val sendInfo = quiche_send_info(memory)
          val written = Quiche.library.quiche_conn_send(connection, readBuffer, readBuffer.capacity().toNativeSize(), sendInfo).toLong()
          logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-139948511, -139950048, stringKey)}$written${decryptString(-139948512, -139944939, stringKey)}")
          if (isQuicheErrDone(written)) {
            continue@mainLoop
          }
          QuicheCommon.assertQuicheError(decryptString(-139948509, -139944327, stringKey), written)
          logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-139948510, -139951742, stringKey)}$written${decryptString(-139948499, -139927446, stringKey)}")
          try {
            logger.takeIf { it.isTraceEnabled }?.trace("$name${decryptString(-139948500, 139934802, stringKey)}$written${decryptString(-139948497, 139930452, stringKey)}${localSocket.localAddress.printToString()}${decryptString(-139948498, -139932470, stringKey)}${peer.printToString()}")
            // Copies exactly written bytes, so only the packet's bytes are sent.
            val bytes = readBuffer.array().copyOf(written.toInt())
            localSocket.send(bytes, peer)
          }
          catch (e: IOException) {
            logger.warn("$name${decryptString(-139948501, 139949252, stringKey)}${e.message}", e)
          }
        }
      }
      // Reached only when the loop exits through its condition or a break.
      finishedNormally = true
    }
    catch (t : InterruptedException) {
      logger.info("$name${decryptString(-139948491, -139935835, stringKey)}")
    }
    catch (t : Throwable) {
      logger.warn("$name${decryptString(-139948489, -139934948, stringKey)}${t.message}", t)
      myConnectionState.set(ConnectionStateFailed(t))
    }
    finally {
      // Frees the connection on every exit path; the pointer is invalid afterwards.
      Quiche.library.quiche_conn_free(connection)
      memory.clear()
      if (finishedNormally) {
        logger.info("$name${decryptString(-139948502, 139927706, stringKey)}")
      }
      else {
        logger.info("$name${decryptString(-139948492, 139934030, stringKey)}")
      }
    }
  }

  // Front insertion puts retried bytes before newer ones, and the token makes the loop retry
  // without waiting out the timer.
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  // Holds the encoded string table for this class and a cache of entries decoded by decryptString.
  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table of this class
    init {
      // Both tables have 60 slots, so each index from decryptString must fall in 0..59.
      val strings = arrayOfNulls<String>(60)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      // Each segment starts with its own first chunk length and key; the second segment's values
      // are set below.
      var key = 55
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var i = 0
        do {
          // Each char is XORed with key xor chunkMask(i % 7); for example, i = 8 with key 55 uses
          // mask 106, giving 55 xor 106 = 93.
          chars[i] = (chars[i].code xor (key xor chunkMask(i % 7))).toChar()
          i++
        } while (i < chars.size)
        // Interned so repeated entries share one instance.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // The char after a chunk gives the length of the next chunk.
          chunkLength = data[position].code
          continue
        }
        // Ends after the second segment has been consumed.
        if (secondPart) break
        data = ""
        dataLength = data.length
        chunkLength = 33
        position = -1
        key = 14
        secondPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(60)
    }

    /**
     * Called only with i % 7, so the else branch serves index 6.
     */
    private fun chunkMask(index: Int): Int = when (index) {
      0 -> 113
      1 -> 106
      2 -> 94
      3 -> 41
      4 -> 19
      5 -> 40
      else -> 119
    }

    // Decodes one entry of the string table and caches it
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits form the table index; the same index always returns the cached string
      // after the first decode.
      val index = (selector xor key xor 0xffffef24.toInt()) and 0xffff
      var result = decryptedStrings[index]
      if (result == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first encoded char, masked to a byte, selects a shift through substitute.
        val shift = substitute(chars[0].code and 0xff)
        val mixed = seed xor key
        // Subtracting the shift can go negative, so 256 is added back: a low byte of 10 with shift
        // 30 gives -20, then 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from bits 8..15 of seed xor key, wrapped into 0..255 the same
        // way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          // Even and odd positions use separate running keys.
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte and mixed with the decoded char, so each
            // char's key depends on every earlier char at the same parity; key 1 becomes 32 before
            // the XOR.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        result = String(chars).intern()
        // Cached so each entry is decoded once; concurrent first calls may both decode, and each
        // stores an equal interned string.
        decryptedStrings[index] = result
      }
      return result
    }

    /**
     * Byte-to-byte lookup for the shift; the caller masks its input to 0..255, so the else branch
     * serves only 255.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 43
      1 -> 200
      2 -> 121
      3 -> 36
      4 -> 93
      5 -> 83
      6 -> 54
      7 -> 212
      8 -> 52
      9 -> 26
      10 -> 168
      11 -> 67
      12 -> 157
      13 -> 39
      14 -> 51
      15 -> 28
      16 -> 187
      17 -> 85
      18 -> 195
      19 -> 199
      20 -> 22
      21 -> 30
      22 -> 13
      23 -> 72
      24 -> 224
      25 -> 9
      26 -> 63
      27 -> 176
      28 -> 81
      29 -> 99
      30 -> 137
      31 -> 114
      32 -> 68
      33 -> 5
      34 -> 170
      35 -> 108
      36 -> 250
      37 -> 107
      38 -> 17
      39 -> 89
      40 -> 74
      41 -> 245
      42 -> 120
      43 -> 78
      44 -> 35
      45 -> 236
      46 -> 139
      47 -> 97
      48 -> 23
      49 -> 60
      50 -> 237
      51 -> 242
      52 -> 184
      53 -> 186
      54 -> 216
      55 -> 233
      56 -> 2
      57 -> 40
      58 -> 207
      59 -> 239
      60 -> 123
      61 -> 111
      62 -> 45
      63 -> 21
      64 -> 219
      65 -> 1
      66 -> 125
      67 -> 75
      68 -> 143
      69 -> 136
      70 -> 92
      71 -> 103
      72 -> 218
      73 -> 124
      74 -> 127
      75 -> 189
      76 -> 174
      77 -> 180
      78 -> 50
      79 -> 7
      80 -> 145
      81 -> 25
      82 -> 61
      83 -> 84
      84 -> 48
      85 -> 214
      86 -> 178
      87 -> 95
      88 -> 155
      89 -> 181
      90 -> 10
      91 -> 248
      92 -> 109
      93 -> 241
      94 -> 132
      95 -> 243
      96 -> 193
      97 -> 166
      98 -> 205
      99 -> 100
      100 -> 196
      101 -> 133
      102 -> 177
      103 -> 246
      104 -> 64
      105 -> 154
      106 -> 161
      107 -> 249
      108 -> 151
      109 -> 66
      110 -> 129
      111 -> 102
      112 -> 235
      113 -> 229
      114 -> 140
      115 -> 234
      116 -> 11
      117 -> 87
      118 -> 77
      119 -> 76
      120 -> 104
      121 -> 159
      122 -> 156
      123 -> 165
      124 -> 232
      125 -> 117
      126 -> 192
      127 -> 169
      128 -> 32
      129 -> 38
      130 -> 110
      131 -> 112
      132 -> 201
      133 -> 149
      134 -> 73
      135 -> 240
      136 -> 8
      137 -> 16
      138 -> 138
      139 -> 3
      140 -> 206
      141 -> 42
      142 -> 6
      143 -> 65
      144 -> 18
      145 -> 160
      146 -> 96
      147 -> 191
      148 -> 230
      149 -> 146
      150 -> 56
      151 -> 152
      152 -> 247
      153 -> 118
      154 -> 80
      155 -> 101
      156 -> 79
      157 -> 227
      158 -> 231
      159 -> 82
      160 -> 69
      161 -> 105
      162 -> 98
      163 -> 194
      164 -> 70
      165 -> 49
      166 -> 253
      167 -> 238
      168 -> 211
      169 -> 172
      170 -> 55
      171 -> 58
      172 -> 15
      173 -> 33
      174 -> 113
      175 -> 163
      176 -> 197
      177 -> 91
      178 -> 254
      179 -> 24
      180 -> 31
      181 -> 12
      182 -> 148
      183 -> 209
      184 -> 162
      185 -> 185
      186 -> 213
      187 -> 220
      188 -> 46
      189 -> 128
      190 -> 202
      191 -> 62
      192 -> 198
      193 -> 158
      194 -> 142
      195 -> 27
      196 -> 130
      197 -> 131
      198 -> 215
      199 -> 244
      200 -> 183
      201 -> 41
      202 -> 251
      203 -> 164
      204 -> 20
      205 -> 59
      206 -> 173
      207 -> 226
      208 -> 252
      209 -> 223
      210 -> 115
      211 -> 47
      212 -> 188
      213 -> 179
      214 -> 88
      215 -> 222
      216 -> 57
      217 -> 71
      218 -> 228
      219 -> 44
      220 -> 217
      221 -> 94
      222 -> 135
      223 -> 19
      224 -> 4
      225 -> 171
      226 -> 203
      227 -> 204
      228 -> 144
      229 -> 29
      230 -> 147
      231 -> 119
      232 -> 14
      233 -> 150
      234 -> 208
      235 -> 53
      236 -> 167
      237 -> 37
      238 -> 116
      239 -> 34
      240 -> 153
      241 -> 182
      242 -> 122
      243 -> 141
      244 -> 210
      245 -> 90
      246 -> 190
      247 -> 134
      248 -> 126
      249 -> 106
      250 -> 225
      251 -> 175
      252 -> 255
      253 -> 221
      254 -> 0
      else -> 86
    }
  }
}
