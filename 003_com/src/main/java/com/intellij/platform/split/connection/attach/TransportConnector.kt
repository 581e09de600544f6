/*
 * Races the registered TransportCreators against each other and returns the first ClientProfile
 * whose channel reports ready within a configured connect timeout. connectAll snapshots the
 * creator list and launches each creator as a coroutine on the shared ConnectionCoroutines scope,
 * all under one nested lifetime. Each transport a creator builds passes through
 * checkTransportReady and then attachTransport before it completes a shared CompletableFuture.
 * Every creator, whether it succeeds or not, ends in onCreatorFinished, which counts finishes and
 * fails the future once all have finished with nothing delivered. Log text comes from an
 * index-keyed string pool that the companion decodes lazily and caches.
 */
package com.intellij.platform.split.connection.attach

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.config.core.ConfigHolder
import com.intellij.platform.split.connection.common.coroutines.ConnectionCoroutines
import com.intellij.platform.split.connection.session.buffering.frames.FrameFactory
import com.intellij.platform.split.connection.session.buffering.frames.ReadyFrame
import com.intellij.platform.split.connection.impl.transport.errors.TransportConnectException
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the registered [TransportCreator]s concurrently and waits, within a configured timeout,
 * for one of them to deliver a connected [ClientProfile].
 */
@Suppress("SSBasedInspection")
class TransportConnector(
  private val lifetime: Lifetime,
) : ConnectionState {
  /**
   * State here is shared by every instance: the string pool, its decode cache and the connection
   * counter. finishCreator remaps its arguments: completeFramePromiseId becomes the message,
   * retryCount becomes localCounter and logPrefix becomes creatorCounter.
   */
  companion object {
    /** The form ConnectionAttachCoroutine calls: one creator finished without delivering a connection. */
    internal fun finishCreator(
      attemptCounter: AtomicInteger, transportAttacher: TransportConnector, complete: CompletableFuture<ClientProfile>,
      completeFramePromiseId: String, retryCount: Int, logPrefix: String, creator: TransportCreator, lifetimeDefinition: LifetimeDefinition,
    ) = transportAttacher.onCreatorFinished(attemptCounter, complete, completeFramePromiseId, retryCount, logPrefix, creator, lifetimeDefinition)

    /**
     * Built once when the companion is initialized; decrypt reads the raw entries from it by slot.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache with the same 27 slots as encryptedStrings. It is a plain array with no locking, so
     * two threads may each decode the same slot, and both then write an equal interned result.
     */
    private val decryptedStrings = arrayOfNulls<String>(27)
    /**
     * Shared by all TransportConnector instances, so the ids in connectAll's log prefix and
     * connectionCount span every instance, not just one.
     */
    private val connectionCounter = AtomicInteger(0)

    // Unpacks the two encoded string pools; every char is masked with the pool seed and a 7-step pattern
    private fun unpackStrings(): Array<String?> {
      // The size must match decryptedStrings, because decrypt indexes both arrays with the same
      // slot.
      val strings = arrayOfNulls<String>(27)
      var count = 0
      // Each pair is a packed pool and its seed. Entries from both pools land in one array, with
      // the second pool's entries following the first's.
      for ((packed, seed) in arrayOf("" to 79, "" to 73)) {
        var offset = 0
        // The first entry in a pool is always 21 chars long; every later entry is preceded by one
        // char whose code gives that entry's length.
        var length = 21
        while (true) {
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (i in chars.indices) {
            // Each char is xored with the seed xored with a per-position mask, and the mask
            // repeats every 7 chars through i % 7.
            chars[i] = (chars[i].code xor (seed xor charMask(i % 7))).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += length
          // The pool ends when the offset reaches its length; otherwise the next char is a length
          // prefix.
          if (offset >= packed.length) break
          // Reads the length prefix, then steps past it so the next substring starts at the entry
          // itself.
          length = packed[offset].code
          offset++
        }
      }
      return strings
    }

    /**
     * Positions 0 to 5 each have their own mask; the else branch covers 6, the only other value
     * that i % 7 yields.
     */
    private fun charMask(position: Int): Int = when (position) {
      0 -> 46
      1 -> 94
      2 -> 46
      3 -> 29
      4 -> 96
      5 -> 93
      else -> 6
    }

    // Decodes an entry of the string pool lazily and caches the result
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // The slot is recovered by xoring index, key and a fixed constant and keeping the low 16
      // bits. Callers must pass pairs that land in 0..26, or the array access throws.
      val slot = (index xor key xor 0x5261) and 0xffff
      // A cached entry is returned without decoding again.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The shift is picked from the low byte of the first char while it is still encoded.
      val shift = shiftFor(chars[0].code and 0xff)
      val mixed = seed xor key
      // Two running keys are derived, the low byte of seed xor key for even positions and the next
      // byte for odd ones, each reduced by the shift and wrapped into 0..255. For example, a low
      // byte of 10 with a shift of 30 gives -20, which wraps to 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each decode the key is rotated right by 3 within 8 bits and xored with the
          // decoded char, so each key depends on every earlier char of the same parity. For
          // example, a key of 1 rotates to 32 before the xor.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          // Odd positions keep their own key chain in the same way, independent of the even chain.
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Stored so that later calls for the same slot return at the cache check.
      decryptedStrings[slot] = result
      return result
    }

    /**
     * Maps each byte value from 0 to 254 to a shift; 255 falls to the else branch.
     */
    private fun shiftFor(code: Int): Int = when (code) {
      0 -> 123
      1 -> 144
      2 -> 176
      3 -> 152
      4 -> 162
      5 -> 112
      6 -> 202
      7 -> 157
      8 -> 70
      9 -> 141
      10 -> 113
      11 -> 78
      12 -> 6
      13 -> 224
      14 -> 122
      15 -> 22
      16 -> 18
      17 -> 51
      18 -> 41
      19 -> 89
      20 -> 10
      21 -> 42
      22 -> 131
      23 -> 35
      24 -> 138
      25 -> 186
      26 -> 38
      27 -> 173
      28 -> 45
      29 -> 165
      30 -> 114
      31 -> 243
      32 -> 214
      33 -> 170
      34 -> 174
      35 -> 231
      36 -> 246
      37 -> 54
      38 -> 191
      39 -> 34
      40 -> 80
      41 -> 253
      42 -> 74
      43 -> 175
      44 -> 73
      45 -> 232
      46 -> 63
      47 -> 146
      48 -> 72
      49 -> 196
      50 -> 101
      51 -> 33
      52 -> 215
      53 -> 147
      54 -> 132
      55 -> 158
      56 -> 179
      57 -> 36
      58 -> 193
      59 -> 3
      60 -> 118
      61 -> 77
      62 -> 93
      63 -> 109
      64 -> 203
      65 -> 14
      66 -> 134
      67 -> 56
      68 -> 229
      69 -> 111
      70 -> 159
      71 -> 103
      72 -> 82
      73 -> 96
      74 -> 156
      75 -> 17
      76 -> 50
      77 -> 194
      78 -> 30
      79 -> 251
      80 -> 249
      81 -> 182
      82 -> 211
      83 -> 195
      84 -> 240
      85 -> 13
      86 -> 167
      87 -> 206
      88 -> 28
      89 -> 239
      90 -> 198
      91 -> 99
      92 -> 79
      93 -> 245
      94 -> 238
      95 -> 40
      96 -> 84
      97 -> 71
      98 -> 97
      99 -> 200
      100 -> 120
      101 -> 0
      102 -> 32
      103 -> 192
      104 -> 242
      105 -> 108
      106 -> 23
      107 -> 236
      108 -> 180
      109 -> 135
      110 -> 11
      111 -> 212
      112 -> 26
      113 -> 181
      114 -> 183
      115 -> 58
      116 -> 218
      117 -> 65
      118 -> 98
      119 -> 19
      120 -> 95
      121 -> 44
      122 -> 252
      123 -> 127
      124 -> 85
      125 -> 64
      126 -> 149
      127 -> 241
      128 -> 201
      129 -> 237
      130 -> 15
      131 -> 228
      132 -> 142
      133 -> 88
      134 -> 222
      135 -> 61
      136 -> 46
      137 -> 145
      138 -> 119
      139 -> 187
      140 -> 55
      141 -> 217
      142 -> 244
      143 -> 155
      144 -> 148
      145 -> 47
      146 -> 199
      147 -> 2
      148 -> 225
      149 -> 107
      150 -> 12
      151 -> 125
      152 -> 233
      153 -> 8
      154 -> 5
      155 -> 76
      156 -> 92
      157 -> 66
      158 -> 1
      159 -> 4
      160 -> 208
      161 -> 53
      162 -> 75
      163 -> 163
      164 -> 100
      165 -> 189
      166 -> 21
      167 -> 188
      168 -> 126
      169 -> 178
      170 -> 83
      171 -> 39
      172 -> 27
      173 -> 207
      174 -> 90
      175 -> 234
      176 -> 52
      177 -> 129
      178 -> 160
      179 -> 60
      180 -> 161
      181 -> 247
      182 -> 140
      183 -> 255
      184 -> 154
      185 -> 105
      186 -> 9
      187 -> 116
      188 -> 190
      189 -> 62
      190 -> 172
      191 -> 213
      192 -> 184
      193 -> 171
      194 -> 20
      195 -> 43
      196 -> 205
      197 -> 137
      198 -> 197
      199 -> 221
      200 -> 87
      201 -> 177
      202 -> 25
      203 -> 216
      204 -> 209
      205 -> 68
      206 -> 57
      207 -> 226
      208 -> 59
      209 -> 136
      210 -> 150
      211 -> 86
      212 -> 16
      213 -> 81
      214 -> 166
      215 -> 115
      216 -> 24
      217 -> 248
      218 -> 69
      219 -> 133
      220 -> 254
      221 -> 235
      222 -> 49
      223 -> 151
      224 -> 37
      225 -> 219
      226 -> 168
      227 -> 139
      228 -> 29
      229 -> 104
      230 -> 143
      231 -> 227
      232 -> 121
      233 -> 102
      234 -> 128
      235 -> 220
      236 -> 169
      237 -> 91
      238 -> 117
      239 -> 31
      240 -> 124
      241 -> 7
      242 -> 110
      243 -> 106
      244 -> 153
      245 -> 164
      246 -> 94
      247 -> 48
      248 -> 67
      249 -> 250
      250 -> 210
      251 -> 130
      252 -> 223
      253 -> 230
      254 -> 204
      else -> 185
    }
  }

  /**
   * A concurrent list, so creators can be added while connectAll iterates over a snapshot of it.
   */
  private val creatorList: ConcurrentList<TransportCreator> = ContainerUtil.createConcurrentList()

  /**
   * Counts the connectAll calls that got past the empty-list check, summed over all instances.
   */
  val connectionCount: Int
    get() {
      return connectionCounter.get()
    }

  override val creators: List<TransportCreator>
    get() {
      // Returns a copy, so callers cannot change the registered creators through it.
      return creatorList.toList()
    }

  override fun addCreator(creator: TransportCreator) {
    creatorList.add(creator)
  }

  override fun addCreators(creators: List<TransportCreator>) {
    creators.forEach { addCreator(it) }
  }

  override fun creatorsByType(transportType: TransportType): List<TransportCreator> {
    // Returns a new filtered list; it is empty when no creator has that type.
    return creatorList.filter { it.transportType == transportType }
  }

  /**
   * Entry point — runs the connection flow for all registered [creators].
   *
   * - Launches every creator concurrently.
   * - Returns the first connected transport.
   * - Throws [TransportConnectException] if no creators are registered or all creators finish
   *   without a connection, and [IllegalStateException] if the timeout expires with no connection.
   */
  override suspend fun connectAll(lifetime: Lifetime): ClientProfile {
    LOG.info(decrypt(1694915457, -1694907509, 1694894565) + creatorList.size)
    // Fails before the counter is incremented, so an empty call uses up no id.
    if (creatorList.isEmpty()) {
      throw TransportConnectException(decrypt(1694915458, -1694922252, 1694894565))
    }

    // Shared by all creators of this call. Only the first complete or completeExceptionally call
    // takes effect, and later ones are no-ops.
    val futureConnection = CompletableFuture<ClientProfile>()

    // Create a new Lifetime for the all creators
    val collectLifetime: LifetimeDefinition = this@TransportConnector.lifetime.createNested()

    // Counter for the all next creators
    val localCounter = connectionCounter.getAndIncrement()
    // Prefix for every log line of this call, carrying its 0-based id.
    val message = decrypt(1694915459, -1694911591, 1694894565) + localCounter

    // The lifetime argument only drives this log. The creators run under collectLifetime, which is
    // nested in the constructor's lifetime, not in this argument.
    lifetime.onTermination { LOG.debug { message + decrypt(1206484972, -1206463308, 1206463899) } }

    // Launch next creators in parallel

    val failedCreators = AtomicInteger(0)

    // Iterates over a snapshot, so creators added meanwhile are not launched by this call.
    for (creator in creatorList.toList()) {
      // Per-creator log prefix built from the transport type id and the call id.
      val creatorCounter = decrypt(1694915468, 1694892299, 1694894565) + creator.transportType.stringId +
                           decrypt(1694915469, 1694897482, 1694894565) + localCounter
      LOG.debug { creatorCounter + decrypt(1694915470, -1694901873, 1694894565) + creator.name }

      // Launched on a separate scope, so these coroutines are not children of the coroutine that
      // called connectAll.
      ConnectionCoroutines.getInstance().scope.launch(ConnectionCoroutines.dispatcher) {
        try {
          // Built under collectLifetime, which onCreatorFinished terminates once every creator has
          // finished with none delivered.
          val info = creator.createTransport(collectLifetime)
          // The transport is attached only after it reports ready, and attached before the future
          // completes, so the caller receives an already attached profile.
          if (checkTransportReady(creatorCounter, info)) {
            attachTransport(creatorCounter, info)
            futureConnection.complete(info)
          }
        }
        finally {
          // The finally block runs on success, on failure, on an exception and on cancellation, so
          // each launched creator is counted exactly once.
          onCreatorFinished(failedCreators, futureConnection, message, localCounter, creatorCounter, creator, collectLifetime)
        }
      }
    }

    val timeout = ConfigHolder.connectTimeout().value
    LOG.info(message + decrypt(1694915471, 1694920288, 1694894565) + timeout + decrypt(1694915464, -1694924217, 1694894565))

    // The block yields null only on timeout. If the future failed, await rethrows its
    // TransportConnectException instead.
    return (withTimeoutOrNull(timeout) {
      futureConnection.await()
    } ?: throw IllegalStateException(decrypt(1694915465, -1694899055, 1694894565) + timeout))
      .also { LOG.info(message + decrypt(1694915466, -1694921510, 1694894565) + it.name) }
  }

  /**
   * failedCreators is incremented for every finished creator, successful ones included. Only the
   * finish that brings it to creatorList.size while the future is still pending fails it. For
   * example, with 3 creators all failing, the third finish terminates the lifetime and fails the
   * future; if one of them had completed it first, isDone would be true and nothing would happen.
   */
  private fun onCreatorFinished(
    failedCreators: AtomicInteger,
    futureConnection: CompletableFuture<ClientProfile>,
    message: String,
    localCounter: Int,
    creatorCounter: String,
    creator: TransportCreator,
    collectLifetime: LifetimeDefinition,
  ) {
    LOG.debug { creatorCounter + decrypt(-858096803, 858101358, -858117845) + creator.name }
    val finishedCount = failedCreators.incrementAndGet()
    if (finishedCount == creatorList.size && !futureConnection.isDone) {
      // Ends the nested lifetime that all creators of this call were built under.
      collectLifetime.terminate(true)
      futureConnection.completeExceptionally(
        TransportConnectException(message + decrypt(-858096814, 858109250, -858117845) + creatorList.size +
                                  decrypt(-858096813, -858115311, -858117845) + localCounter +
                                  decrypt(-858096816, -858118479, -858117845)),
      )
      return
    }
  }

  /**
   * Waits up to the readiness timeout for one frame and treats the transport as ready only if that
   * frame is a ReadyFrame with isReady set.
   */
  private suspend fun checkTransportReady(creatorId: String, info: ClientProfile): Boolean {
    val timeout = ConfigHolder.readinessTimeout().value

    LOG.info(creatorId + decrypt(1392482421, -1392489760, 1392495109) + info.name +
             decrypt(1392482422, -1392497274, 1392495109) + timeout)

    // Only the first frame counts. It is received and consumed here, before attachTransport
    // installs a FrameFactory.
    val frame = withTimeoutOrNull(timeout) { info.channelHolder.receiveFrame() }

    // Null means that no frame arrived within the timeout.
    if (frame == null) {
      LOG.debug { creatorId + decrypt(1392482423, 1392502873, 1392495109) + timeout }
      return false
    }

    when (frame) {
      is ReadyFrame -> {
        // A ReadyFrame decides the result through its isReady flag, so a ReadyFrame with isReady
        // false still rejects the transport.
        return frame.isReady
      }
      else -> {
      }
    }

    // Any other frame type rejects the transport and is logged as a warning.
    LOG.warn(creatorId + decrypt(1392482416, 1392479010, 1392495109) + frame)
    return false
  }

  // The forms ConnectionAttachCoroutine calls
  internal suspend fun checkTransportReadyFor(creatorId: String, info: ClientProfile): Boolean = checkTransportReady(creatorId, info)

  /**
   * Wrappers for ConnectionAttachCoroutine that run the same readiness check and attach steps.
   */
  internal fun attachTransportFor(creatorId: String, info: ClientProfile) = attachTransport(creatorId, info)

  private fun attachTransport(creatorId: String, info: ClientProfile) {
    LOG.info(creatorId + decrypt(1757342148, -1757327884, 1757330357) + info.name)

    // The factory is built from the profile's frameSource and installed on its channel, so frames
    // after the ready frame go through it.
    val frameFactory = FrameFactory.create(info.frameSource)
    info.channelHolder.attach(frameFactory)
  }
}
