/*
 * Finds the public address that STUN/TURN servers report for a UDP socket. For each server, a
 * daemon thread keeps sending one pre-encoded binding request at a fixed interval. A packet
 * handler registered for that server's address decodes each reply and completes a future with the
 * mapped address. getStunnedAddress starts one such maintainer per server under a shared nested
 * lifetime, takes whichever future completes first within a timeout, and then ends that lifetime
 * so all maintainer threads stop. Log text is produced by decryptString, which resolves indexed
 * constants from a table built when the file is first loaded and caches each result.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

object StunConnector {
  private val logger = Logger.getInstance(StunConnector::class.java)
  /**
   * Shared by all maintainers and used only to encode the binding request once per loop.
   */
  private val stunStack = StunStack()

  /**
   * The returned future is completed by the first reply from the server. The thread keeps pinging
   * after that until the lifetime ends or the thread is interrupted. If no reply ever arrives, the
   * future is never completed by the loop.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {
    val nextRespondedFuture = CompletableFuture<InetSocketAddress>()

    @Suppress("HardCodedStringLiteral")
    val threadName = decryptString(-858377430 - 5530, 858377430 - 18855, 95138678934139L.toInt()) + socket.localAddress
    val thread = thread(
      isDaemon = true,
      name = threadName) {
      maintainStunServerConnectionLoop(stunTurnUrl, lifetime, threadName, socket, pingDelay, nextRespondedFuture)
    }
    // The loop re-checks the lifetime before each send and sleeps pingDelay between sends. So,
    // unless interrupted, it notices termination up to about one pingDelay later, which is roughly
    // 1s with the default.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(thread)
    }
    return nextRespondedFuture
  }

  /***
   * Get the stunned address from the first responding STUN server
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    // One seed serves every decryptString call in this function. The completion lambda below uses
    // its own seed.
    val stringSeed = 58663889593056L.toInt()
    val getStunnedAddressStartTime = System.nanoTime()
    val firstRespondedServerFuture = CompletableFuture<InetSocketAddress>()

    // All maintainers run under this nested lifetime, so the finally block stops them on success,
    // on timeout, and on coroutine cancellation alike.
    val definition: LifetimeDefinition = lifetime.createNested()
    try {
      val newLifetime = definition.lifetime

      val futures = servers.map { stunServer ->
        logger.debug { decryptString(1068744780 - 19267, -1068744780 + 30263, stringSeed) + stunServer }
        val stunServerConnectionMaintainer = maintainStunServerConnection(newLifetime, socket, stunServer)
        // Several servers may answer, but complete only takes effect the first time, so the
        // earliest reply wins. The logged duration is in nanoseconds since this function started.
        stunServerConnectionMaintainer.whenComplete { stunnedAddress, throwable ->
          val lambdaSeed = 16535508206485L.toInt()
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(115865880 + 23371, -115865880 - 9165, lambdaSeed) + stunnedAddress)
          }
          if (throwable != null) {
            logger.error(decryptString(115865880 + 23368, -115865880 - 11342, lambdaSeed) + stunServer, throwable)
          }
          else {
            val stunServerRespondedNanotime = System.nanoTime()
            val duration = stunServerRespondedNanotime - getStunnedAddressStartTime
            logger.info(decryptString(115865880 + 23369, -115865880 - 31265, lambdaSeed) + stunnedAddress +
                        decryptString(115865880 + 23374, -115865880 - 3928, lambdaSeed) + stunServer +
                        decryptString(115865880 + 23375, -115865880 - 30084, lambdaSeed) + duration +
                        decryptString(115865880 + 23372, 115865880 + 10834, lambdaSeed))
            firstRespondedServerFuture.complete(stunnedAddress)
          }
        }
      }

      // allOf completes exceptionally if any maintainer future failed, and then the wait is
      // released with null. If a real address was already set, the later complete(null) is
      // ignored.
      val allStunServersPromise = CompletableFuture.allOf(*futures.toTypedArray())
      allStunServersPromise.whenComplete { _, throwable ->
        if (throwable != null) {
          // if any STUN server future failed, allow completing with null
          firstRespondedServerFuture.complete(null)
        }
      }

      // With the default 4s timeout, if no server has answered after 4s, the timeout exception is
      // caught and the result becomes null instead of propagating.
      val stunTurnUrl = try {
        withTimeout(timeout) {
          firstRespondedServerFuture.await()
        }
      }
      catch (e: TimeoutCancellationException) {
        logger.info(decryptString(1068744780 - 19268, 1068744780 - 25508, stringSeed) + Formats.formatDuration(timeout))
        null
      }
      // Null here covers both a timeout and a failed maintainer.
      if (stunTurnUrl == null) {
        logger.info(decryptString(1068744780 - 19269, -1068744780 + 30813, stringSeed) + servers)
      }

      return stunTurnUrl
    }
    finally {
      definition.terminate() // tell STUN maintainers to stop
    }
  }

  /**
   * Subscribes to packets coming from the server's resolved address, which may block on DNS. The
   * handler runs for every decodable reply, not just the first one.
   */
  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    // Captured by the packet lambda so that only the first reply is logged at info level and later
    // replies go to trace.
    var loggedMappedAddress = false

    socketWrapper.adviseOnSpecificAddressPackets(
      lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
    )
    { bytes ->
      val stringSeed = 76787257181062L.toInt()
      // A packet that fails to decode is logged and dropped, and the handler is not called for it.
      val message = try {
        Message.decode(bytes, 0, bytes.size)
      }
      catch (e: StunException) {
        logger.warn(decryptString(-1831834320 - 55527, -1831834320 - 41196, stringSeed), e)
        return@adviseOnSpecificAddressPackets
      }

      // Prefers the MAPPED-ADDRESS attribute and otherwise falls back to
      // TurnAttributeCollector.getMappedAddress.
      val attr = message.getAttribute(MappedAddressAttribute.MAPPED_ADDRESS)
      val stunnedAddress: TransportAddress =
        (attr as? MappedAddressAttribute)?.address ?:
        TurnAttributeCollector.getMappedAddress(message)

      // Converts the ice4j TransportAddress into a java.net address for the handler.
      val stunnedInetSocketAddress = InetSocketAddress(stunnedAddress.address, stunnedAddress.port)

      if (!loggedMappedAddress) {
        loggedMappedAddress = true
        logger.info(decryptString(-1831834320 - 55526, 1831834320 + 43261, stringSeed) + stunTurnUrl.protocol.name +
                    decryptString(-1831834320 - 55523, 1831834320 + 41292, stringSeed) + stunnedInetSocketAddress)
      }
      else if (logger.isTraceEnabled){
        logger.trace(decryptString(-1831834320 - 55528, -1831834320 - 45133, stringSeed) + stunTurnUrl.protocol.name +
                     decryptString(-1831834320 - 55525, -1831834320 - 33986, stringSeed) + stunnedInetSocketAddress)
      }

      handler(stunnedInetSocketAddress)
    }
  }

  private fun maintainStunServerConnectionLoop(
    stunTurnUrl: StunTurnUrl,
    lifetime: Lifetime,
    threadName: String,
    socket: IDatagramSocketWrapper,
    pingDelay: Duration,
    result: CompletableFuture<InetSocketAddress>,
  ) {
    val stringSeed = 88744110551083L.toInt()
    try {
      logger.info(decryptString(-1496295120 + 36511, -1496295120 + 16078, stringSeed) + stunTurnUrl)
      // The host is resolved once per thread. A resolution failure lands in the Throwable catch
      // below, is logged as an error, and ends the thread without completing the future.
      val stunServerAddress = InetSocketAddress(
        InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull
      )

      // Returns before registering the packet handler if the lifetime has already ended.
      if (lifetime.isNotAlive) {
        logger.debug(threadName + decryptString(-1496295120 + 36504, 1496295120 - 26558, stringSeed))
        return
      }

      // The handler is registered before the first send so an early reply is not missed. Repeated
      // replies call complete again, which has no effect.
      addStunPacketsHandler(lifetime, socket, stunTurnUrl) { stunnedAddress -> result.complete(stunnedAddress) }

      // The binding request carries a CHANGE-REQUEST attribute. It is built and encoded once, and
      // the same bytes are resent on every iteration.
      val packet = TurnRequestCreator.create(decryptString(-1496295120 + 36505, -1496295120 + 39118, stringSeed)) {
        val request = MessageFactory.createBindingRequest()
        request.putAttribute(AttributeFactory.createChangeRequestAttribute())
        request
      }.encode(stunStack)

      // Thread.interrupted also clears the interrupt flag when it is checked here.
      while (lifetime.isAlive && !Thread.interrupted()) {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(-1496295120 + 36506, 1496295120 - 26647, stringSeed) + stunTurnUrl.protocol.name +
                       decryptString(-1496295120 + 36507, -1496295120 + 18932, stringSeed) + socket.localAddress +
                       decryptString(-1496295120 + 36516, 1496295120 - 24946, stringSeed) + stunServerAddress)
        }

        // Send errors are logged only at debug, and the loop carries on, so a transient failure is
        // retried after pingDelay.
        try {
          socket.send(packet, stunServerAddress)
        }
        catch (e : Throwable) {
          logger.debug(decryptString(-1496295120 + 36517, -1496295120 + 25787, stringSeed) + stunTurnUrl.protocol.name +
                       decryptString(-1496295120 + 36518, -1496295120 + 20633, stringSeed) + socket.localAddress +
                       decryptString(-1496295120 + 36519, -1496295120 + 27568, stringSeed) + stunServerAddress +
                       decryptString(-1496295120 + 36512, -1496295120 + 13187, stringSeed) + e.message, e)
        }

        // An interrupt during sleep throws InterruptedException, which leaves the loop through the
        // quiet catch below.
        Thread.sleep(pingDelay.toMillis())
      }
    }
    catch (_: InterruptedException) {
      // Interruption is treated as a normal stop and is logged only at trace level.
      if (logger.isTraceEnabled) {
        logger.trace(threadName + decryptString(-1496295120 + 36513, -1496295120 + 23427, stringSeed))
      }
    }
    catch (e: Throwable) {
      // Any other error ends the thread and is logged as an error.
      logger.error(threadName + decryptString(-1496295120 + 36514, -1496295120 + 20179, stringSeed) + e.message, e)
    }
  }

}

// Per-position keys used when unpacking the encoded string table
private val SEGMENT_KEYS = intArrayOf(98, 76, 121, 114, 3, 51, 63)

// Substitution table selecting the initial key of an encoded string from its first char
private val STRING_SBOX = intArrayOf(
  24, 230, 17, 138, 80, 233, 165, 164, 236, 56,
  173, 86, 193, 130, 9, 126, 163, 154, 182, 27,
  68, 94, 124, 121, 40, 54, 21, 30, 20, 43,
  239, 184, 71, 244, 228, 220, 237, 111, 67, 61,
  45, 177, 249, 19, 181, 93, 132, 196, 4, 73,
  148, 0, 206, 96, 8, 99, 178, 55, 192, 106,
  222, 149, 113, 90, 153, 210, 202, 120, 144, 168,
  3, 13, 172, 44, 141, 176, 175, 161, 57, 250,
  5, 212, 84, 208, 167, 147, 213, 218, 235, 123,
  41, 238, 122, 195, 15, 232, 119, 110, 59, 135,
  74, 66, 254, 205, 180, 53, 227, 91, 190, 186,
  102, 226, 152, 107, 87, 51, 225, 82, 185, 32,
  7, 158, 137, 65, 117, 191, 50, 75, 128, 62,
  105, 234, 203, 215, 78, 35, 116, 151, 183, 112,
  197, 140, 26, 47, 58, 216, 251, 204, 89, 31,
  209, 38, 139, 224, 211, 88, 127, 63, 174, 157,
  70, 134, 14, 179, 100, 46, 136, 2, 64, 252,
  187, 25, 115, 221, 248, 29, 125, 242, 253, 23,
  104, 10, 114, 33, 69, 143, 11, 170, 243, 199,
  42, 156, 155, 166, 103, 83, 18, 12, 109, 28,
  188, 39, 85, 247, 77, 231, 240, 72, 98, 95,
  22, 255, 34, 169, 146, 189, 162, 6, 150, 198,
  194, 160, 37, 207, 159, 118, 52, 217, 79, 129,
  246, 108, 219, 97, 76, 16, 1, 48, 60, 142,
  101, 81, 49, 229, 201, 171, 92, 214, 133, 223,
  145, 241, 36, 131, 245, 200,
)

/**
 * Built when the file is first loaded. SEGMENT_KEYS is declared earlier, so it is already
 * initialized when unpackStrings reads it.
 */
private val encodedStrings: Array<String?> = unpackStrings()

/**
 * Holds decoded results by slot and has the same 38 slots as the encoded table.
 */
private val decodedStrings = arrayOfNulls<String>(38)

/**
 * The second segment is written starting at the index where the first segment stopped, so the
 * table fills contiguously.
 */
private fun unpackStrings(): Array<String?> {
  val table = arrayOfNulls<String>(38)
  val count = unpackSegment("", 8, 19, table, 0)
  unpackSegment("", 9, 125, table, count)
  return table
}

// Splits a packed segment into length-prefixed chunks and unmasks each of them
private fun unpackSegment(packed: String, firstLength: Int, key: Int, table: Array<String?>, startIndex: Int): Int {
  // The first chunk has length firstLength. Each later chunk is preceded by one char giving its
  // length. Each char is XORed with key xor SEGMENT_KEYS[i % 7], where i restarts at zero for
  // every chunk; for example, position 9 uses SEGMENT_KEYS[2]. The return value is the next free
  // table index.
  var count = startIndex
  var offset = 0
  var length = firstLength
  while (true) {
    val chars = packed.substring(offset, offset + length).toCharArray()
    for (i in chars.indices) {
      chars[i] = (chars[i].code xor (key xor SEGMENT_KEYS[i % 7])).toChar()
    }
    table[count++] = String(chars).intern()
    offset += length
    if (offset >= packed.length) {
      return count
    }
    length = packed[offset].code
    offset++
  }
}

// Resolves an encoded string constant, caching the result
private fun decryptString(index: Int, key: Int, seed: Int): String {
  // Takes the low 16 bits of index xor seed xor the constant. The resulting slot must fall in
  // 0..37 for both arrays.
  val slot = (index xor seed xor 0xffff97ef.toInt()) and 0xffff
  decodedStrings[slot]?.let { return it }
  val chars = encodedStrings[slot]!!.toCharArray()
  // The starting shift comes from looking up the low byte of the first encoded char in
  // STRING_SBOX.
  val shift = STRING_SBOX[chars[0].code and 0xff]
  val mixed = key xor seed
  // The low byte of key xor seed, minus the shift, is wrapped into 0..255. For example, a low byte
  // of 10 with a shift of 30 gives -20, which becomes 236.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) {
    oddKey += 256
  }
  // Even and odd positions use separate running keys. After each char, its key is rotated right by
  // 3 within 8 bits and XORed with the decoded char, so each char depends on the previous char of
  // the same parity.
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
  // Interned and cached, so later calls for the same slot return at the cache check without
  // decoding again.
  val decoded = String(chars).intern()
  decodedStrings[slot] = decoded
  return decoded
}
