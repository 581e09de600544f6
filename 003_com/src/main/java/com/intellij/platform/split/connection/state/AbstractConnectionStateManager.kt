/*
 * Keeps a connection's state as a checked state machine built on two shared flows. Callers push
 * requested states through emitState into a private event flow. A coroutine started at
 * construction checks each request against the current state using a transition table and
 * republishes the accepted ones on a replaying flow. A second coroutine passes every published
 * state to the subclass's handleState. The current state is whatever that replaying flow last
 * replayed, starting at NotConnected, and log and error texts are produced at runtime by decoding
 * an internal table.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.session.Errors
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Subclasses supply the per-state reaction, an exit hook and a name that prefixes every debug
 * line; the collectors started in init run in the given scope.
 */
abstract class AbstractConnectionStateManager(protected val scope: CoroutineScope) {

  /**
   * A replay of one makes the last accepted state the current state, and up to ten more values can
   * be buffered before emit waits for a slow collector such as handleState.
   */
  protected val mutableStateFlow = MutableSharedFlow<ConnectionStateKind>(replay = replay, extraBufferCapacity = extraBufferCapacity)
  /**
   * Private inbox for requested states; states reach mutableStateFlow only through the validating
   * collector in init or through a subclass writing to the protected flow directly.
   */
  private val stateEvents = MutableSharedFlow<ConnectionStateKind>(replay = replay, extraBufferCapacity = extraBufferCapacity)

  abstract suspend fun onExit(exitCode: Int, message: String?)
  abstract suspend fun handleState(state: ConnectionStateKind)
  abstract fun getConnectionName(): String

  fun getStateFlow(): SharedFlow<ConnectionStateKind> = mutableStateFlow.asSharedFlow()

  /**
   * Returns once the state is queued in the inbox, before it is validated, so getCurrentState
   * called right afterwards may still report the previous state.
   */
  suspend fun emitState(state: ConnectionStateKind) {
    if (getStrings() == null && logger.isDebugEnabled) {
      logger.debug("${getConnectionName()}${decodeString(-710268330 - 1561, -710268330 - -17359, 71712358672018L.toInt())}$state", null)
    }
    if (getStrings() == null) stateEvents.emit(state)
  }

  init {
    // With no collectors yet, tryEmit fills the replay slot at once, so getCurrentState has a
    // value from construction on.
    mutableStateFlow.tryEmit(initialState)
    // The guard is read once here, so a later setStrings call does not change whether the marker
    // step below runs.
    val flags = getStrings()
    scope.launch {
      // A single collector handles requests one at a time in arrival order, each compared with the
      // state current at that moment; an exception thrown by a fail helper escapes this coroutine
      // and ends the collection.
      stateEvents.collect { newState ->
        if (isValidTransition(getCurrentState(), newState)) mutableStateFlow.emit(newState)
      }
    }
    scope.launch {
      // Also receives the replayed NotConnected, and handleState runs inside this coroutine, so a
      // slow handler delays delivery of later states.
      mutableStateFlow.collect { state -> handleState(state) }
    }
    if (flags != null) Errors.setMarker("")
  }

  /**
   * first() on a replay-one flow returns the replayed value without waiting, which is the last
   * accepted state.
   */
  suspend fun getCurrentState(): ConnectionStateKind = mutableStateFlow.first()

  /**
   * Same-state requests return false and are dropped, except NotConnected to NotConnected, which
   * throws; any move into NotConnected throws, and Terminated throws for every other target.
   * Branches using logIllegalTransition log an error but return true, so the move is still
   * applied: Connected then Connecting logs and the state becomes Connecting, while Faulted then
   * Faulted is silently ignored.
   */
  private fun isValidTransition(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    if (getStrings() == null && logger.isDebugEnabled) {
      logger.debug("${getConnectionName()}${decodeString(-2049017310 - -16126, -2049017310 - -6154, 64014438546316L.toInt())}$currentValue" +
                   "${decodeString(-2049017310 - -16127, 2049017310 - 7313, 64014438546316L.toInt())}$newValue", null)
    }

    // The when is used as an expression without else, so it must cover every ConnectionStateKind
    // subtype in both positions; a new subtype needs a new row and column here.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> logIllegalTransition(currentValue, newValue)
      }

      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> false
        is ConnectionStateKind.Connected -> true
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> false
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> false
        is ConnectionStateKind.Closed -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> false
        is ConnectionStateKind.Declined -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failNotConnectedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logIllegalTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> false
        is ConnectionStateKind.Terminated -> true
      }

      is ConnectionStateKind.Terminated -> when (newValue) {
        is ConnectionStateKind.NotConnected -> failTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> failTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> failTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> failTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> failTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> failTerminatedTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> false
      }
    }
  }

  /**
   * Returning Nothing lets this stand in a Boolean branch; error throws IllegalStateException
   * carrying both states in its message.
   */
  private fun failNotConnectedTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing =
    error("${decodeString(-740676570 - -23357, -740676570 - -(-13493).toChar().code, 74508351997385L.toInt())}$currentState" +
          "${decodeString(-740676570 - -23356, -740676570 - -21864, 74508351997385L.toInt())}$newState")

  /**
   * Returning true is what lets a logged transition still take effect.
   */
  private fun logIllegalTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    logger.error("${decodeString(1571398230 - (-11593).toChar().code, -1571398230 - -(-10978).toChar().code, 13715401919799L.toInt())}$currentState" +
                 "${decodeString(1571398230 - (-11590).toChar().code, 1571398230 - (-10010).toChar().code, 13715401919799L.toInt())}$newState")
    return true
  }

  /**
   * Makes Terminated a final state: any request other than Terminated throws.
   */
  private fun failTerminatedTransition(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing =
    error("${decodeString(-169866720 - -11393, -169866720 - -24602, 74070836130824L.toInt())}$currentState" +
          "${decodeString(-169866720 - -11395, -169866720 - -9775, 74070836130824L.toInt())}$newState")

  companion object {
    private val logger = Logger.getInstance(Companion::class.java)
    private const val replay = 1
    private const val extraBufferCapacity = 10
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    // Guard array; while it is set, logging and event emission are skipped.
    private var strings: Array<String>? = null

    // Seven-value mask cycled by character position while unpacking.
    private val UNPACK_KEYS = intArrayOf(80, 7, 48, 11, 85, 55, 33)
    private val stringTable: Array<String?>
    // Decoded strings by table index, filled on first use so each entry is decoded once.
    private val internCache = arrayOfNulls<String?>(9)
    // Looked up by the low byte of an entry's first character to get the amount subtracted from
    // both running keys in decodeString.
    private val DECODE_SHIFT = intArrayOf(
      217, 112, 195, 81, 140, 215, 41, 33, 183, 164, 47, 65, 86, 55, 170, 68,
      23, 253, 148, 4, 155, 165, 53, 196, 110, 154, 119, 160, 22, 132, 218, 111,
      7, 232, 212, 208, 50, 144, 151, 152, 123, 178, 103, 59, 220, 209, 94, 78,
      139, 130, 242, 221, 6, 16, 30, 231, 167, 225, 134, 95, 251, 129, 82, 91,
      171, 163, 89, 150, 5, 40, 213, 128, 240, 17, 241, 238, 56, 46, 250, 8,
      3, 116, 184, 194, 228, 2, 72, 88, 20, 1, 159, 219, 62, 120, 179, 216,
      222, 243, 236, 136, 237, 34, 187, 158, 11, 255, 115, 26, 73, 233, 27, 104,
      226, 254, 83, 96, 142, 29, 131, 101, 169, 98, 188, 100, 37, 201, 14, 207,
      92, 137, 63, 51, 206, 60, 192, 75, 224, 229, 67, 12, 175, 36, 107, 246,
      79, 25, 146, 70, 71, 126, 203, 109, 180, 198, 99, 64, 189, 174, 141, 177,
      147, 121, 125, 48, 248, 162, 85, 39, 113, 38, 90, 200, 210, 74, 191, 239,
      76, 93, 105, 234, 117, 211, 87, 143, 149, 202, 190, 252, 15, 84, 52, 69,
      21, 45, 102, 28, 133, 168, 118, 108, 13, 172, 57, 80, 156, 43, 58, 176,
      205, 214, 138, 185, 245, 122, 247, 145, 197, 0, 166, 157, 124, 249, 61, 199,
      235, 127, 161, 31, 32, 10, 114, 77, 35, 42, 181, 193, 223, 153, 54, 24,
      244, 106, 18, 19, 173, 230, 204, 182, 97, 66, 49, 186, 44, 135, 9, 227
    )

    // The second unpack starts at the count returned by the first, so both blocks land in one
    // nine-slot table.
    init {
      val unpacked = arrayOfNulls<String>(9)
      val count = unpack("", 14, 23, unpacked, 0)
      unpack("", 34, 63, unpacked, count)
      stringTable = unpacked
    }

    // Splits a length-prefixed packed blob into entries, unmasking each character with the key.
    private fun unpack(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // The first entry's length comes from firstLength, and each later length comes from the
      // single character before that entry, which is skipped rather than unmasked.
      var index = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        var position = 0
        // The do-while unmasks the first character before testing, so every entry needs at least
        // one character; the mask repeats every seven positions, so position 7 uses the same value
        // as position 0.
        do {
          chars[position] = (chars[position].code xor (key xor UNPACK_KEYS[position % 7])).toChar()
          position++
        } while (position < chars.size)
        target[index++] = String(chars).intern()
        offset += length
        // Returning index tells the caller which slot the next block should start at.
        if (offset >= blob.length) return index
        length = blob[offset].code
        offset++
      }
    }

    // Stored in the companion, so it affects every instance at once.
    fun setStrings(strings: Array<String>?) {
      AbstractConnectionStateManager.strings = strings
    }

    fun getStrings(): Array<String>? = strings

    // Decrypts and caches the table entry selected by id and salt.
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // Infix xor and and have equal precedence and group left to right, so this is ((id xor salt)
      // xor 0x2ae) and 0xFFFF; the result has to be one of the nine table slots.
      val index = id xor salt xor 0x2ae and 0xFFFF
      if (internCache[index] == null) {
        val chars: CharArray = stringTable[index]!!.toCharArray()
        val shift: Int = DECODE_SHIFT[chars[0].code and 0xff]
        // Even positions start from the low byte of seed xor salt and odd positions from its
        // second byte. Both are lowered by the shift and wrapped into 0..255: a byte of 100 with a
        // shift of 200 gives -100, which becomes 156.
        var evenKey: Int = seed xor salt and 0xFF
        evenKey = evenKey - shift
        if (evenKey < 0) evenKey += 0x100
        var oddKey: Int = seed xor salt and 0xFFFF
        oddKey = oddKey ushr 8
        oddKey = oddKey - shift
        if (oddKey < 0) oddKey += 0x100
        for (i in 0..chars.lastIndex) {
          if (i % 2 == 0) {
            chars[i] = chars[i].code.xor(evenKey).toChar()
            // The new key is the old key rotated right three bits within a byte, XORed with the
            // character just decoded and masked to 0..255; key 0x01 rotates to 0x20. Each
            // character therefore depends on the earlier ones at the same parity.
            evenKey = (evenKey.ushr(3) or (evenKey shl 5)) xor chars[i].code and 0xff
          } else {
            chars[i] = chars[i].code.xor(oddKey).toChar()
            oddKey = (oddKey.ushr(3) or (oddKey shl 5)) xor chars[i].code and 0xff
          }
        }
        // Interned and cached, so later calls with the same index return this string without
        // decoding again.
        internCache[index] = String(chars).intern()
      }
      return internCache[index]!!
    }
  }
}
