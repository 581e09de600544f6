/*
 * Runs the thin client's connection for as long as its caller's coroutine lives.
 * maintainConnection loops on the IO dispatcher around runConnection. runConnection restarts
 * whenever the ConnectionSettings flow emits, and on each pass it does either a first connect or a
 * ReconnectLoop. connect opens a transport, shakes hands and waits for the wire state to move.
 * onWireStateChanged logs or reports each new wire state and emits into stateChanges, which
 * runConnection awaits to learn that the connection changed. Log texts come from a companion table
 * of masked strings that decode unmasks on first use and caches.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.rpc.split.ClientProtocolLambda
import com.intellij.platform.split.connection.n.A
import com.intellij.platform.split.connection.n.G
import com.intellij.platform.split.connection.n.H
import com.intellij.platform.split.connection.n.a
import com.intellij.platform.split.connection.n.f
import com.intellij.platform.split.connection.n.g.C
import com.intellij.platform.split.connection.n.o
import com.intellij.platform.split.connection.n.p
import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.errors.ConnectionException
import com.jetbrains.thinclient.connection.errors.ConnectionFailedException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.link.remDevLinkFlowType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * Establishes the thin client transport connection and reacts to changes of its wire state.
 */
internal class ConnectionController(val host: ConnectionHost) {
  /**
   * Each next() call ends the lifetime it handed out before, so a new connect attempt ends the
   * previous transport; all of them end with the host lifetime.
   */
  internal val lifetimes: SequentialLifetimes = SequentialLifetimes(host.lifetime)
  private val wireStateStore: p = host.wireStateStore

  /**
   * Wraps the session id between two table texts and puts the result before the message; the
   * output goes through the companion LOG.
   */
  private fun Logger.logInfo(message: String, cause: Throwable? = null) {
    val stringKey = 133512789265186L.toInt()
    LOG.info(decode(564125280 - (-26734).toChar().code, 564125280 - 27902, stringKey) + sessionId +
             decode(564125280 - (-26733).toChar().code, -564125280 - -(-29528).toChar().code, stringKey) + message, cause)
  }
  /**
   * Lets code outside this class use the private extension; the logger passed in only serves as
   * its receiver.
   */
  internal fun logInfo(log: Logger, message: String, cause: Throwable? = null) = log.logInfo(message, cause)

  /**
   * Read once, when the object is built, so later changes in the store do not show up in log
   * lines.
   */
  private val sessionId: String = host.wireStateStore.V()

  internal val clientId: ClientId = host.wireStateStore.clientId()

  internal val connectionType: String = host.sessionInfo.connectionType
  /**
   * With replay 1 and DROP_OLDEST, tryEmit never fails and at most one pending change is kept;
   * runConnection clears it before each attempt.
   */
  private val stateChanges = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /**
   * Throws ConnectionException when the handshake gives J or null; otherwise returns after n()
   * once the wire state has left G.
   */
  internal suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionSettings) {
    val stringKey = 64788784659109L.toInt()
    LOG.logInfo(decode(797036670 - 22835, -797036670 - -(-17228).toChar().code, stringKey))
    // Only the transport of the launcher's result is used here.
    val transport = ConnectionLauncher.connect(transportLifetime, connectionSettings, null).transport
    LOG.info(decode(797036670 - 22834, 797036670 - (-24608).toChar().code, stringKey) + sessionId +
             decode(797036670 - 22833, -797036670 - -(-16323).toChar().code, stringKey) + transport.name)
    // There are three outcomes: J throws, E takes over the transport and waits, and null closes
    // the transport and throws.
    when (val answer = C.V(clientId, ClientSettings.getInstance().handshakeOptions, transport)) {
      is com.intellij.platform.split.connection.n.g.J ->
        throw ConnectionException(wireStateStore.name + decode(797036670 - 22832, -797036670 - -30538, stringKey))
      is com.intellij.platform.split.connection.n.g.E -> {
        LOG.info(wireStateStore.V() + decode(797036670 - 22831, 797036670 - (-17188).toChar().code, stringKey) + clientId.value)
        LOG.logInfo(decode(797036670 - 22845, 797036670 - 22724, stringKey) + transport.name)
        wireStateStore.V(transport)
        LOG.logInfo(decode(797036670 - 22844, -797036670 - -(-18101).toChar().code, stringKey))
        // The session the host told about runs on this transport: its licence check, then the extension model
        val connection = ClientConnection(answer.connectionInfo, answer.productInfo, ClientProtocolLambda(Protocol())(), null)
        // Setup runs in the background, tied to transportLifetime, so that connect can go straight
        // on to waiting for the wire state.
        transportLifetime.launchNonUrgentBackground {
          ConnectionSetup.connect(connection) { ConnectionExtAttacher(CodeWithMeConnectionExtModel(), connection).attach() }
        }
        // Suspends until the wire state leaves its initial value
        wireStateStore.wireState().nextValue { it != G }
      }
      null -> {
        transport.V().S()
        throw ConnectionException(wireStateStore.name + decode(797036670 - 22846, -797036670 - -(-17224).toChar().code, stringKey))
      }
    }
    // Only the E branch reaches this line, because the other two branches throw.
    wireStateStore.n()
  }

  /**
   * Never returns normally. Any failure other than cancellation is logged, and a fresh
   * runConnection starts with a first connect because disconnectedAt is local to each run.
   */
  suspend fun maintainConnection(connectionInfoFlow: StateFlow<ConnectionSettings>) = withContext(Dispatchers.IO) {
    while (true) {
      try {
        runConnection(connectionInfoFlow)
      }
      catch (e: CancellationException) {
        // Rethrowing lets cancellation end the loop; if the Exception branch caught it, the loop
        // would keep going after a cancel.
        throw e
      }
      catch (e: Exception) {
        LOG.logInfo("Connection failed: ${e.message}", e)
      }
    }
  }

  /**
   * G returns without signalling. An a state throws with its V() value. H only signals. A and o
   * are logged and reported with both current ping values, then signalled.
   */
  fun onWireStateChanged(wireState: f) {
    val stringKey = 57328493550863L.toInt()
    LOG.info(decode(729928830 - 17298, -729928830 - -444, stringKey) + wireState)
    when (wireState) {
      G -> return
      is a -> throw ConnectionFailedException(wireState.V())
      H -> {}
      is A, o -> {
        LOG.logInfo(decode(729928830 - 17297, 729928830 - 19142, stringKey) + wireState +
                    decode(729928830 - 17292, -729928830 - -16508, stringKey))
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onConnectionFailed(
          connectionType, host.pingTracker.pingDirect.value, host.pingTracker.pingUiThread.value)
      }
    }

    // Wakes stateChanges.first() in runConnection, which then marks the disconnect time and loops.
    stateChanges.tryEmit(Unit)
  }

  /**
   * collectLatest cancels the running loop when new settings arrive and starts it again with them.
   * disconnectedAt lives outside that loop, so a settings change after a drop goes straight to
   * ReconnectLoop.
   */
  private suspend fun runConnection(connectionInfoFlow: StateFlow<ConnectionSettings>) {
    coroutineScope {
      // Stays null until the first state change; after that every pass runs ReconnectLoop.
      var disconnectedAt: TimeMark? = null
      connectionInfoFlow.collectLatest { connectionSettings ->
        while (true) {
          // Clearing the replay cache makes first() below wait for a change from this attempt
          // rather than one left over from an earlier one.
          stateChanges.resetReplayCache()
          // After a drop the reconnect loop connects again and reports the reconnection
          if (disconnectedAt == null) connect(lifetimes.next(), connectionSettings)
          else ReconnectLoop(connectionInfoFlow, this@ConnectionController)(this)
          // For example, the first pass connects and waits here until a drop to A, then marks the
          // time, and the second pass runs ReconnectLoop.
          stateChanges.first()
          disconnectedAt = TimeSource.Monotonic.markNow()
        }
      }
    }
  }

  /**
   * The duration is reported in whole milliseconds, so 1.5 s gives 1500, together with the current
   * direct and UI-thread ping values.
   */
  internal fun reportReconnection(reconnectionDuration: Duration) {
    val tracker: ProtocolPingTracker = host.pingTracker
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      host.sessionInfo.sessionType, true, connectionType,
      tracker.pingDirect.value,
      tracker.pingUiThread.value,
      reconnectionDuration.inWholeMilliseconds,
      com.intellij.platform.split.connection.V.m.V(host.sessionInfo),
      remDevLinkFlowType)
  }

  companion object {
    /**
     * unmask combines entry i % 7 of these seven values with the chunk key.
     */
    private val CHUNK_MASK = intArrayOf(15, 94, 40, 125, 36, 53, 27)

    /**
     * Has 256 entries, indexed by the low byte of a string's first char; decode subtracts the
     * entry from both starting keys.
     */
    private val SUBSTITUTION = intArrayOf(
      188, 235, 70, 10, 227, 171, 196, 172, 48, 105,
      88, 206, 220, 183, 131, 153, 223, 31, 236, 73,
      101, 243, 249, 64, 57, 56, 224, 120, 218, 25,
      110, 182, 125, 179, 122, 23, 62, 140, 181, 92,
      59, 195, 216, 0, 166, 86, 219, 253, 244, 165,
      246, 129, 139, 85, 136, 123, 21, 133, 237, 39,
      87, 234, 202, 80, 115, 95, 138, 222, 14, 16,
      34, 200, 98, 215, 247, 226, 118, 50, 147, 168,
      68, 233, 28, 7, 185, 55, 91, 15, 231, 217,
      130, 104, 180, 24, 127, 145, 177, 37, 108, 184,
      128, 241, 126, 252, 109, 204, 114, 164, 119, 75,
      3, 107, 19, 36, 255, 22, 150, 156, 192, 111,
      146, 69, 240, 121, 154, 141, 170, 29, 78, 248,
      230, 99, 113, 82, 76, 151, 83, 4, 134, 20,
      173, 49, 228, 84, 51, 178, 161, 198, 135, 89,
      38, 52, 144, 27, 201, 46, 5, 117, 41, 212,
      63, 191, 211, 175, 74, 124, 167, 17, 232, 106,
      61, 159, 30, 8, 53, 155, 33, 102, 72, 112,
      209, 90, 162, 43, 42, 137, 186, 81, 152, 169,
      94, 251, 238, 203, 77, 160, 158, 132, 9, 239,
      229, 210, 250, 2, 93, 189, 58, 13, 40, 18,
      148, 79, 194, 54, 1, 47, 242, 213, 205, 100,
      214, 26, 190, 163, 35, 66, 65, 174, 32, 176,
      12, 11, 143, 60, 97, 6, 103, 96, 225, 245,
      207, 142, 193, 157, 199, 116, 45, 187, 149, 221,
      71, 254, 67, 197, 208, 44)

    /**
     * Holds the unmasked texts, still encoded, at the indexes that decode derives from its
     * arguments.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>
    internal val LOG: Logger

    init {
      // Splits the packed string blobs into length-prefixed chunks and unmasks each of them
      val strings = arrayOfNulls<String>(19)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The first chunk's length and key are fixed; each later length is read from the char that
      // follows the previous chunk.
      var chunkLength = 10
      var offset = -1
      var chunkKey = 6
      var lastBlob = false
      while (true) {
        // Skips the length char; for the first chunk it moves from -1 to 0.
        offset++
        strings[count++] = unmask(blob.substring(offset, offset + chunkLength), chunkKey)
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        // Once the second blob is used up, the table is complete; before that, the code switches
        // to the second blob with its own first length and key.
        if (lastBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 5
        offset = -1
        chunkKey = 117
        lastBlob = true
      }
      encodedStrings = strings
      // Same size as encodedStrings, so the two tables share indexes.
      decodedStrings = arrayOfNulls(19)
      LOG = Logger.getInstance(Companion::class.java)
    }

    private fun unmask(chunk: String, chunkKey: Int): String {
      val chars = chunk.toCharArray()
      var i = 0
      do {
        // Uses chunkKey xor CHUNK_MASK[i % 7]; with chunkKey 6 and i = 1 that is 6 xor 94 = 88.
        chars[i] = (chars[i].code xor (chunkKey xor CHUNK_MASK[i % 7])).toChar()
        i++
      } while (i < chars.size)
      // Interning makes equal texts share one instance.
      return String(chars).intern()
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decode(id: Int, salt: Int, key: Int): String {
      // Cut to 16 bits; the result must fall within the 19 table slots, or the lookup fails.
      val index = (id xor key xor 0xffffcded.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first char of the stored text picks the shift for both keys.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = salt xor key
        // The low byte of salt xor key, minus shift and wrapped into 0..255, gives the even key,
        // and the next byte gives the odd key. For example, mixed 0x1234 with shift 0x40 gives 244
        // and 210.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the key right by three bits within a byte (244 becomes 158) and mixes in the
            // just-decoded char, so each char depends on the earlier ones of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching means each entry is decoded only once; later calls return the stored instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
