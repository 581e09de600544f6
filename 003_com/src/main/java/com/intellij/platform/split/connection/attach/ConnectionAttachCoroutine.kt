/*
 * Attaches one connection candidate in a coroutine. It asks a serialized creator for a connection
 * handle under a nested lifetime, attaches and checks a transport for that handle, then tries to
 * complete a shared future with it. Each failed step (a null handle, a transport that is not
 * ready, a future already completed, or a caught Throwable) passes the attempt counter, future,
 * retry count and lifetime to TransportConnector.finishCreator. A companion object supplies the
 * log texts, decoding each one on first request and caching it.
 */
package com.intellij.platform.split.connection.attach

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * The future and attempt counter are passed in, so other attempts can share them, and only the
 * first successful complete call delivers a handle.
 */
internal class ConnectionAttachCoroutine(
  private val parentDefinition: LifetimeDefinition,
  private val creator: SerializedCreator,
  private val logPrefix: String,
  private val retryCount: Int,
  private val transportAttacher: TransportConnector,
  private val complete: CompletableFuture<ConnectionHandle>,
  private val attemptCounter: AtomicInteger,
  private val completeFramePromiseId: String,
) {
  /**
   * Success is signalled only by completing the future; failure is handed on only through
   * finishCreator.
   */
  suspend fun attach() {
    LOG.debug { logPrefix + decryptString(659457425, 659458047, STRING_SEED) }
    // Each attempt gets its own child of the parent lifetime, so terminating the parent also
    // reaches it, and every failure path passes it to finishCreator.
    val lifetimeDefinition: LifetimeDefinition = parentDefinition.createNested()
    // A missing handle ends with its own exit message instead of the common one.
    var missingHandle = false
    try {
      LOG.debug { logPrefix + decryptString(659457424, 659460893, STRING_SEED) + creator.name }
      // A null result counts as a failed attempt, not as an error.
      val connectionHandle: ConnectionHandle? = creator.connectAll(lifetimeDefinition)
      LOG.info(logPrefix + decryptString(659457427, 659476856, STRING_SEED) + connectionHandle?.name)
      if (connectionHandle == null) {
        LOG.debug { logPrefix + decryptString(659457426, 659488614, STRING_SEED) }
        TransportConnector.finishCreator(attemptCounter, transportAttacher, complete, completeFramePromiseId, retryCount, logPrefix, creator, lifetimeDefinition)
        missingHandle = true
        return
      }
      // The handle is stamped with this attempt's retry count before any transport work starts.
      connectionHandle.retryCount = retryCount
      transportAttacher.attachTransportFor(logPrefix, connectionHandle)

      // Readiness is checked only after attachTransportFor returns, and a false result fails the
      // attempt without throwing.
      val ready = transportAttacher.checkTransportReadyFor(logPrefix, connectionHandle)
      if (!ready) {
        LOG.info(logPrefix + decryptString(659457428, 659463528, STRING_SEED) + connectionHandle.name +
                 decryptString(659457431, -659459536, STRING_SEED))
        TransportConnector.finishCreator(attemptCounter, transportAttacher, complete, completeFramePromiseId, retryCount, logPrefix, creator, lifetimeDefinition)
        return
      }
      LOG.info(logPrefix + decryptString(659457433, 659481736, STRING_SEED) + connectionHandle.name +
               decryptString(659457432, 659476583, STRING_SEED))
      // complete returns false if the future already holds a value, for instance one set by
      // another attempt sharing it.
      val completed = complete.complete(connectionHandle)
      LOG.debug {
        logPrefix + decryptString(659457435, -659486026, STRING_SEED) + connectionHandle.name +
        decryptString(659457434, 659462951, STRING_SEED) + completed
      }
      if (!completed) {
        LOG.warn(logPrefix + decryptString(659457437, -659456760, STRING_SEED) + connectionHandle.name +
                 decryptString(659457436, 659476120, STRING_SEED))
        // The handle that lost the race is disposed through its termination provider before the
        // attempt is finished.
        connectionHandle.terminationFromAttachLifetimeProvider.dispose()
        TransportConnector.finishCreator(attemptCounter, transportAttacher, complete, completeFramePromiseId, retryCount, logPrefix, creator, lifetimeDefinition)
        return
      }
      LOG.info(logPrefix + decryptString(659457439, 659471395, STRING_SEED) + connectionHandle.name)
    }
    catch (t: Throwable) {
      // Any Throwable from connecting, attaching, checking or completing lands here and ends in
      // the same finishCreator call as the explicit failures.
      LOG.debug(logPrefix + decryptString(659457438, -659464754, STRING_SEED) + creator.name +
                decryptString(659457409, 659477240, STRING_SEED) + t.message, t)
      TransportConnector.finishCreator(attemptCounter, transportAttacher, complete, completeFramePromiseId, retryCount, logPrefix, creator, lifetimeDefinition)
    }
    finally {
      // The early returns also pass through here, and only the null-handle path selects the first
      // exit message.
      if (missingHandle) {
        LOG.debug { logPrefix + decryptString(659457429, -659477292, STRING_SEED) }
      }
      else {
        LOG.debug { logPrefix + decryptString(659457430, 659472216, STRING_SEED) }
      }
    }
  }

  // Log messages are kept encoded and decoded on first use.
  private companion object {
    /**
     * Folded to Int once, and the same value seeds both the slot lookup and the key mixing in
     * decryptString.
     */
    private val STRING_SEED = 44174398104956L.toInt()

    /**
     * Cycled by character position modulo 7 in unmaskPart.
     */
    private val POOL_MASK = intArrayOf(45, 30, 62, 114, 12, 91, 103)

    /**
     * Indexed by the low byte of a string's first char to get the key shift, and its 256 entries
     * cover every byte value.
     */
    private val KEY_TABLE = intArrayOf(
      112, 129, 74, 13, 80, 216, 137, 163, 7, 128,
      136, 253, 49, 183, 79, 36, 119, 250, 241, 251,
      71, 190, 116, 172, 224, 158, 14, 198, 156, 186,
      234, 229, 125, 178, 210, 94, 223, 179, 83, 225,
      255, 61, 254, 53, 89, 233, 57, 65, 117, 19,
      6, 218, 12, 237, 211, 217, 52, 207, 100, 148,
      67, 151, 201, 169, 191, 64, 104, 236, 176, 220,
      174, 15, 110, 88, 239, 113, 153, 140, 180, 24,
      66, 147, 34, 1, 123, 175, 132, 130, 162, 16,
      76, 69, 230, 96, 82, 214, 95, 227, 21, 45,
      166, 206, 252, 139, 11, 108, 188, 54, 68, 115,
      101, 192, 37, 168, 182, 44, 228, 167, 221, 50,
      196, 194, 93, 8, 17, 189, 41, 26, 195, 25,
      208, 160, 246, 240, 212, 200, 102, 144, 84, 42,
      170, 164, 143, 47, 23, 51, 70, 124, 235, 199,
      155, 60, 202, 63, 92, 149, 242, 193, 85, 109,
      105, 205, 38, 99, 5, 86, 213, 121, 114, 215,
      33, 75, 20, 43, 46, 142, 245, 243, 248, 59,
      171, 146, 127, 55, 103, 138, 209, 29, 165, 2,
      204, 197, 249, 134, 78, 111, 126, 120, 122, 222,
      226, 177, 10, 77, 173, 244, 18, 0, 231, 28,
      9, 31, 107, 133, 161, 238, 150, 90, 135, 73,
      232, 184, 157, 247, 22, 185, 131, 4, 219, 30,
      39, 141, 187, 48, 203, 181, 154, 62, 152, 159,
      27, 145, 98, 58, 81, 106, 87, 91, 97, 118,
      56, 35, 72, 32, 3, 40,
    )

    /**
     * Both hold 18 slots. encryptedStrings is filled once in init, while decryptedStrings starts
     * empty and fills on demand.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(18)
      var count = 0
      var source = ""
      var sourceLength = source.length
      // Parts are read back to back. The char after each part gives the next part's length, and
      // the increment at the loop top skips that length char.
      var partLength = 21
      var position = -1
      var mask = 55
      var lastSource = false
      while (true) {
        position++
        strings[count++] = unmaskPart(source.substring(position, position + partLength), mask)
        position += partLength
        if (position < sourceLength) {
          partLength = source[position].code
          continue
        }
        // When the first source runs out, the loop switches to a second source with its own first
        // length and mask, and running out again ends it.
        if (lastSource) break
        source = ""
        sourceLength = source.length
        partLength = 25
        position = -1
        mask = 94
        lastSource = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(18)
    }

    private fun unmaskPart(part: String, mask: Int): String {
      val chars = part.toCharArray()
      var index = 0
      do {
        // Each char is XORed with the mask combined with the pool entry for its position, so a
        // 9-char part uses entries 0 to 6, then 0 and 1.
        chars[index] = (chars[index].code xor (mask xor POOL_MASK[index % 7])).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars).intern()
    }

    private fun decryptString(slot: Int, keyPart: Int, seed: Int): String {
      // The slot is unscrambled with the seed and a constant, then kept to 16 bits to form the
      // array index.
      val index = (slot xor seed xor 0x20ed) and 0xffff
      // Once an index is decoded, it is served from the cache.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = keyPart xor seed
      // Two keys come from the low and second bytes of keyPart xor seed, each minus the shift and
      // wrapped into 0..255. For example, bytes 0x34 and 0x12 with shift 0x40 give 244 and 210.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Even and odd positions use separate keys. After each char, its key is rotated right by
          // 3 within 8 bits and mixed with the decoded char, so each output depends on the earlier
          // chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // intern makes equal decoded texts share one instance.
      val decoded = String(chars).intern()
      decryptedStrings[index] = decoded
      return decoded
    }
  }
}
