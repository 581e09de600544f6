/*
 * Gates all the connection wires of one client session behind a single approval decision. Each
 * requestConnection call records its wire and makes the first authorized wire the candidate. The
 * first call also hands stateFuture to the confirmation manager, and its completion drives
 * handleState. handleState completes resultFuture with a pair of the chosen wire, or null when the
 * session is denied or limited, and the state. Every caller's future turns that shared pair into
 * its own ConnectionResult. Once resultFuture settles, the lifetime follows the chosen wire's
 * flow, and ending the lifetime unregisters the handler. Debug log texts are decoded on demand and
 * cached.
 */
package com.jetbrains.rdserver.approval

import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.handshake.ConnectedEvent
import com.intellij.platform.split.connection.handshake.ConnectingEvent
import com.intellij.platform.split.connection.handshake.ConnectionResult
import com.intellij.platform.split.connection.handshake.ConnectionWire
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.session.ClientInfo
import com.jetbrains.rdserver.session.ConfirmationManager
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Collects the wires of a session, asks for confirmation once and resolves
 * every requested wire against the resulting approval state.
 */
class ConnectionApprovalHandler(
  val confirmationManager: ConfirmationManager,
  val clientInfo: ClientInfo,
  private val isSecure: Boolean,
) {
  companion object {
    // Log message texts are stored encoded and decoded on first use.
    private val encodedStrings: Array<String?> = readEncodedStrings()
    /**
     * Cache of decoded texts, indexed by the same slot as encodedStrings; a slot stays null until
     * decodeString first fills it.
     */
    private val decodedStrings = arrayOfNulls<String>(22)

    private val LOG = logger<ConnectionApprovalHandler>()

    private fun readEncodedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(22)
      // Two batches fill the same 22-slot array, each with its own first length and key. The
      // second batch starts at the slot count the first one returns.
      val count = readPieces("", 17, 78, strings, 0)
      readPieces("", 36, 97, strings, count)
      return strings
    }

    // Each piece is prefixed by its length, except the first one.
    private fun readPieces(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // count is the next free slot in target. index walks through data; after each piece, one
      // char holds the length of the next piece.
      var count = start
      var length = firstLength
      var index = 0
      while (true) {
        val chars = data.substring(index, index + length).toCharArray()
        for (position in chars.indices) {
          // Each char is XORed with key XOR a mask picked by position mod 7, so the masks repeat
          // every seven chars and restart in each piece.
          chars[position] = (chars[position].code xor (key xor pieceMask(position % 7))).toChar()
        }
        target[count++] = String(chars).intern()
        index += length
        if (index >= data.length) {
          return count
        }
        // The length is a single char code, so one piece can be up to 65535 chars long.
        length = data[index].code
        index++
      }
    }

    /**
     * Callers pass position % 7, so only 0 to 6 arrive here, and 6 takes the else branch.
     */
    private fun pieceMask(position: Int): Int = when (position) {
      0 -> 26
      1 -> 100
      2 -> 85
      3 -> 126
      4 -> 30
      5 -> 18
      else -> 24
    }

    private fun decodeString(index: Int, mask: Int, seed: Int): String {
      // The slot is index XOR seed XOR a constant, cut to 16 bits. Callers must pick index and
      // seed so it lands in 0..21, or the array access fails.
      val slot = (index xor seed xor 0xffffac37.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The shift depends on the low byte of the stored text's own first char.
      val shift = keyShift(chars[0].code and 0xff)
      val combined = mask xor seed
      // Two running keys are used: one for even positions, taken from the low byte of mask XOR
      // seed, and one for odd positions, taken from the next byte. Each has the shift subtracted
      // and is wrapped into 0..255. For example, a low byte of 10 with a shift of 30 gives -20,
      // which wraps to 236.
      var even = (combined and 0xff) - shift
      if (even < 0) {
        even += 256
      }
      var odd = ((combined and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor even).toChar()
          // The key is rotated right by 3 bits within a byte and XORed with the char just decoded.
          // Each char's key therefore depends on every earlier decoded char of the same parity, so
          // decoding must always start at position 0.
          even = (((even ushr 3) or (even shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[position].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    /**
     * A fixed lookup that lists every byte value from 0 to 254 explicitly; only 255 reaches the
     * else branch.
     */
    private fun keyShift(first: Int): Int = when (first) {
      0 -> 206
      1 -> 231
      2 -> 21
      3 -> 163
      4 -> 202
      5 -> 66
      6 -> 238
      7 -> 51
      8 -> 186
      9 -> 254
      10 -> 79
      11 -> 95
      12 -> 151
      13 -> 178
      14 -> 155
      15 -> 172
      16 -> 209
      17 -> 137
      18 -> 71
      19 -> 224
      20 -> 217
      21 -> 253
      22 -> 139
      23 -> 154
      24 -> 167
      25 -> 104
      26 -> 141
      27 -> 169
      28 -> 241
      29 -> 20
      30 -> 183
      31 -> 227
      32 -> 239
      33 -> 41
      34 -> 7
      35 -> 122
      36 -> 102
      37 -> 251
      38 -> 115
      39 -> 101
      40 -> 214
      41 -> 84
      42 -> 100
      43 -> 34
      44 -> 72
      45 -> 11
      46 -> 87
      47 -> 113
      48 -> 140
      49 -> 118
      50 -> 233
      51 -> 228
      52 -> 27
      53 -> 35
      54 -> 225
      55 -> 6
      56 -> 198
      57 -> 212
      58 -> 94
      59 -> 13
      60 -> 19
      61 -> 146
      62 -> 56
      63 -> 105
      64 -> 28
      65 -> 219
      66 -> 207
      67 -> 252
      68 -> 243
      69 -> 128
      70 -> 220
      71 -> 136
      72 -> 145
      73 -> 158
      74 -> 38
      75 -> 132
      76 -> 193
      77 -> 149
      78 -> 88
      79 -> 143
      80 -> 110
      81 -> 176
      82 -> 17
      83 -> 229
      84 -> 171
      85 -> 45
      86 -> 222
      87 -> 15
      88 -> 31
      89 -> 80
      90 -> 112
      91 -> 235
      92 -> 108
      93 -> 255
      94 -> 126
      95 -> 69
      96 -> 210
      97 -> 76
      98 -> 195
      99 -> 30
      100 -> 194
      101 -> 240
      102 -> 68
      103 -> 61
      104 -> 114
      105 -> 54
      106 -> 182
      107 -> 203
      108 -> 223
      109 -> 123
      110 -> 36
      111 -> 99
      112 -> 25
      113 -> 14
      114 -> 48
      115 -> 55
      116 -> 175
      117 -> 67
      118 -> 170
      119 -> 131
      120 -> 8
      121 -> 135
      122 -> 121
      123 -> 191
      124 -> 152
      125 -> 237
      126 -> 3
      127 -> 249
      128 -> 138
      129 -> 208
      130 -> 216
      131 -> 164
      132 -> 190
      133 -> 59
      134 -> 32
      135 -> 215
      136 -> 160
      137 -> 29
      138 -> 159
      139 -> 37
      140 -> 70
      141 -> 129
      142 -> 33
      143 -> 65
      144 -> 44
      145 -> 92
      146 -> 162
      147 -> 91
      148 -> 24
      149 -> 90
      150 -> 168
      151 -> 0
      152 -> 16
      153 -> 246
      154 -> 39
      155 -> 248
      156 -> 5
      157 -> 181
      158 -> 245
      159 -> 78
      160 -> 52
      161 -> 204
      162 -> 180
      163 -> 187
      164 -> 62
      165 -> 226
      166 -> 236
      167 -> 111
      168 -> 221
      169 -> 10
      170 -> 200
      171 -> 213
      172 -> 46
      173 -> 82
      174 -> 127
      175 -> 85
      176 -> 50
      177 -> 196
      178 -> 22
      179 -> 89
      180 -> 63
      181 -> 157
      182 -> 119
      183 -> 120
      184 -> 83
      185 -> 166
      186 -> 40
      187 -> 148
      188 -> 23
      189 -> 117
      190 -> 86
      191 -> 93
      192 -> 147
      193 -> 205
      194 -> 116
      195 -> 174
      196 -> 199
      197 -> 103
      198 -> 244
      199 -> 177
      200 -> 124
      201 -> 1
      202 -> 97
      203 -> 133
      204 -> 179
      205 -> 18
      206 -> 144
      207 -> 109
      208 -> 81
      209 -> 57
      210 -> 106
      211 -> 150
      212 -> 197
      213 -> 43
      214 -> 47
      215 -> 247
      216 -> 64
      217 -> 12
      218 -> 230
      219 -> 156
      220 -> 153
      221 -> 189
      222 -> 4
      223 -> 77
      224 -> 201
      225 -> 49
      226 -> 173
      227 -> 185
      228 -> 75
      229 -> 42
      230 -> 26
      231 -> 130
      232 -> 134
      233 -> 234
      234 -> 60
      235 -> 250
      236 -> 98
      237 -> 192
      238 -> 232
      239 -> 53
      240 -> 161
      241 -> 73
      242 -> 142
      243 -> 242
      244 -> 125
      245 -> 107
      246 -> 74
      247 -> 58
      248 -> 211
      249 -> 184
      250 -> 218
      251 -> 2
      252 -> 96
      253 -> 188
      254 -> 9
      else -> 165
    }
  }

  /**
   * Read once when the handler is built.
   */
  val sessionId: String = clientInfo.sessionId

  val sessionName: String = clientInfo.sessionName

  /**
   * Owns the subscription to the chosen wire's flow; ending it also runs the unregistration set up
   * in init.
   */
  private val lifetime = LifetimeDefinition()
  private val stateFuture = CompletableFuture<ApprovalState>()
  /**
   * The one shared decision. It completes at most once, so whichever path completes it first
   * decides the result for every caller.
   */
  private val resultFuture = CompletableFuture<Pair<ConnectionWire?, ApprovalState?>>()
  /**
   * Every requested wire, authorized or not, in arrival order; completeWithState falls back to its
   * first entry.
   */
  private val pendingWires = mutableListOf<ConnectionWire>()
  private val confirmationStarted = AtomicBoolean(false)
  /**
   * The first authorized wire; it is never cleared once set.
   */
  private var currentWire: ConnectionWire? = null

  init {
    // Registered in init, so a state that arrives before any request is still handled.
    stateFuture.thenAccept { handleState(it) }
    lifetime.onTermination {
      val seed = 136394339314367L.toInt()
      if (LOG.isDebugEnabled) {
        LOG.debug(
          decodeString(937150500 - 33182, -937150500 + 21920, seed) + sessionId +
            decodeString(937150500 - 33181, -937150500 + 18797, seed),
        )
      }
      confirmationManager.removeHandler(this)
    }
    // Runs once resultFuture settles and ties the handler's lifetime to the outcome.
    resultFuture.handle { pair, _ -> attachFlow(pair) }
  }

  fun close() {
    lifetime.terminate()
  }

  fun requestConnection(wire: ConnectionWire, clientInfo: ClientInfo): CompletableFuture<ConnectionResult> {
    val seed = 94825959410079L.toInt()
    // Only an authorized wire can become the candidate, and only while none is set. If the state
    // is already known, the result is completed right away instead of waiting for handleState's
    // delayed retry.
    if (isAllowed(wire)) {
      if (currentWire == null) {
        if (LOG.isDebugEnabled) {
          LOG.debug(
            decodeString(-1671404640 - 32242, -1671404640 - 55700, seed) + wire.id +
              decodeString(-1671404640 - 32241, -1671404640 - 27624, seed),
          )
        }
        currentWire = wire
        if (stateFuture.isDone) {
          if (LOG.isDebugEnabled) {
            LOG.debug(decodeString(-1671404640 - 32256, 1671404640 + 28658, seed) + stateFuture.get())
          }
          completeWithState(stateFuture.get())
        }
      }
    }

    synchronized(pendingWires) {
      pendingWires.add(wire)
    }

    if (LOG.isDebugEnabled) {
      LOG.debug(
        decodeString(-1671404640 - 32254, 1671404640 + 49591, seed) + wire.id +
          decodeString(-1671404640 - 32253, 1671404640 + 42468, seed) + sessionId,
      )
    }
    // Only the first request reaches the confirmation manager; later wires wait on the same
    // decision.
    askConfirmation(clientInfo, wire)
    // Each caller gets its own derived future. For example, wires A and B arrive and A is
    // authorized: on APPROVED, A gets ACCEPTED and B gets DECLINED; on DENIED, both get
    // USER_DECLINED.
    return resultFuture.handle { pair, _ -> resolveResult(wire, pair) }
  }

  private fun askConfirmation(clientInfo: ClientInfo, wire: ConnectionWire) {
    if (confirmationStarted.compareAndSet(false, true)) {
      confirmationManager.askForConfirmationIfNeeded(sessionId, clientInfo, wire, stateFuture)
    }
  }

  private fun isAllowed(wire: ConnectionWire): Boolean {
    // A null details or authInfo counts as not authorized.
    return wire.details?.authInfo?.isAuthorized ?: false
  }

  private fun handleState(state: ApprovalState?) {
    when (state) {
      // DENIED and LIMITED complete with no wire, so resolveResult matches every requester and
      // gives them all the same refusal.
      ApprovalState.DENIED -> {
        resultFuture.complete(null to state)
        return
      }
      ApprovalState.LIMITED -> {
        resultFuture.complete(null to state)
        return
      }
      else -> {
      }
    }

    // APPROVED and PASSWORD_REQUIRED need a wire. If none is chosen yet, this waits two seconds so
    // requestConnection can set one. Whichever path completes resultFuture first wins.
    if (currentWire == null) {
      // No wire has been chosen yet; resolve again after a short delay.
      delayFuture(Duration.ofSeconds(2)).thenAccept {
        completeWithState(state!!)
      }
      return
    }

    completeWithState(state!!)
  }

  private fun completeWithState(state: ApprovalState) {
    val seed = 83618986692563L.toInt()
    // Calls after the first completion have no effect.
    if (!resultFuture.isDone) {
      // Without a candidate, the earliest recorded wire is used. first() throws on an empty list,
      // so at least one wire must have been requested.
      val wire = currentWire ?: pendingWires.first()
      if (LOG.isDebugEnabled) {
        LOG.debug(
          decodeString(-268431360 + 5094, 268431360 - 1843, seed) + wire.id +
            decodeString(-268431360 + 5095, -268431360 - 1177, seed) + sessionId,
        )
      }
      resultFuture.complete(wire to state)
    }
  }

  private fun attachFlow(pair: Pair<ConnectionWire?, ApprovalState?>): Any {
    val wire = pair.first
    return if (wire == null) {
      // With no chosen wire, the handler ends at once.
      lifetime.terminate()
    } else {
      val flow = wire.state ?: return lifetime.terminate()
      // The subscription lives on the handler's own lifetime. Connected and Connecting events keep
      // it alive; any other event ends it.
      flow.advise(lifetime.lifetime) { event ->
        if (event == ConnectedEvent || event == ConnectingEvent) {
          return@advise
        }
        lifetime.terminate()
      }
    }
  }

  private fun resolveResult(
    wire: ConnectionWire,
    pair: Pair<ConnectionWire?, ApprovalState?>,
  ): ConnectionResult {
    val seed = 100884766340006L.toInt()
    val chosenWire = pair.first
    val state = pair.second
    if (LOG.isDebugEnabled) {
      LOG.debug(
        decodeString(-279572310 + 36566, -279572310 + 43109, seed) + wire.id +
          decodeString(-279572310 + 36569, -279572310 + 55830, seed) + chosenWire?.id +
          decodeString(-279572310 + 36568, 279572310 - 58483, seed) + state,
      )
    }
    // Compared by identity: only the exact chosen wire matches, and all wires match when none was
    // chosen.
    val match = chosenWire === wire || chosenWire == null
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(-279572310 + 36571, 279572310 - 53183, seed) + match)
    }
    return if (!match) {
      // Wires that were not chosen are declined whatever the state.
      ConnectionResult.DECLINED
    } else {
      // Every path that completes resultFuture stores a non-null state.
      when (state!!) {
        ApprovalState.DENIED -> ConnectionResult.USER_DECLINED
        ApprovalState.LIMITED -> ConnectionResult.GUEST_LIMIT_REACHED
        ApprovalState.APPROVED -> ConnectionResult.ACCEPTED
        ApprovalState.PASSWORD_REQUIRED -> ConnectionResult.PASSWORD_REQUIRED
      }
    }
  }
}
