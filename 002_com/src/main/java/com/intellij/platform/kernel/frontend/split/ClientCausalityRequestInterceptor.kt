/*
 * Adds causality metadata to outgoing RPC calls and waits for causality on their results. On each
 * call request, the client's compressed vector clock is attached when causality is enabled and a
 * DbContext is bound, and the frontend session's last queued async request id is attached when
 * there is a live session. On each call result that carries a serialized clock, the interceptor
 * suspends until that clock is reached locally, turning a timeout into RpcCausalityTimeout.
 * Metadata keys and log texts come from a string table that is unpacked when the object
 * initializes, decoded on first use and then cached.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.frontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.clientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.coroutines.coroutineContext

/**
 * Attaches the client clock and the patch engine state to outgoing calls and, for results carrying a clock,
 * waits until that clock has been reached locally.
 */
internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Per-position masks applied while unpacking the string table.
  private val segmentMasks = intArrayOf(36, 24, 96, 14, 84, 49, 85)

  // Maps the first character of a packed string to the offset subtracted from the lookup seed.
  private val keyTable = intArrayOf(
    233, 35, 74, 51, 196, 43, 235, 219, 55, 53,
    27, 217, 137, 117, 146, 171, 241, 183, 76, 180,
    1, 56, 190, 141, 222, 15, 239, 123, 75, 86,
    203, 95, 91, 175, 100, 40, 108, 211, 71, 115,
    98, 224, 163, 182, 252, 205, 26, 72, 28, 59,
    10, 151, 208, 39, 186, 21, 87, 54, 110, 244,
    107, 155, 185, 25, 41, 84, 83, 193, 255, 210,
    215, 142, 172, 149, 102, 13, 181, 243, 70, 3,
    116, 161, 220, 66, 111, 9, 101, 90, 78, 92,
    64, 58, 170, 119, 82, 67, 237, 105, 42, 136,
    158, 94, 125, 201, 132, 57, 169, 20, 154, 50,
    250, 242, 200, 187, 135, 216, 109, 212, 103, 254,
    63, 227, 17, 248, 176, 31, 179, 228, 209, 61,
    38, 96, 174, 29, 152, 62, 45, 167, 33, 11,
    197, 166, 178, 0, 113, 18, 89, 88, 68, 202,
    138, 214, 153, 80, 6, 150, 236, 48, 120, 47,
    93, 128, 225, 140, 30, 144, 221, 231, 229, 240,
    139, 85, 24, 213, 253, 198, 19, 157, 37, 232,
    206, 131, 230, 65, 49, 184, 204, 192, 130, 122,
    238, 106, 32, 168, 165, 251, 16, 207, 121, 14,
    69, 52, 79, 2, 34, 124, 159, 160, 226, 60,
    5, 156, 4, 246, 199, 99, 195, 145, 129, 104,
    97, 127, 81, 23, 249, 164, 12, 46, 148, 133,
    189, 77, 147, 126, 218, 143, 188, 112, 118, 191,
    22, 36, 7, 8, 44, 173, 177, 114, 73, 162,
    247, 245, 194, 234, 223, 134,
  )

  /**
   * Built once during object initialization; decryptString reads the entry at its computed index
   * and requires that entry to be non-null.
   */
  private val encryptedStrings: Array<String?> = loadEncryptedStrings()
  /**
   * Holds decoded entries and has the same size as the table; a slot is filled on its first lookup
   * and reused on every later one.
   */
  private val decryptedStrings = arrayOfNulls<String>(10)

  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * The clock step runs before the patch engine step, and each step returns the request unchanged
   * when its preconditions fail, so a request can gain both entries, one or neither.
   */
  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    return request.withClock().withPatchEngine()
  }

  /**
   * The serializers are nullable, so a result whose clock entry is a JSON null decodes to null and
   * causes no waiting.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable
  
  private suspend fun  RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
    // A coroutine that carries WithoutCausalityContextElement opts out, and its request is sent
    // without a clock.
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return this
    }
    // db() needs a bound DbContext; without one there is no clock to read, so the request is
    // passed through instead of failing.
    if (!DbContext.isBound()) {
      return this
    }
    val clock = db().clientClock ?: return this
    val serializedClock = Json.encodeToJsonElement(clockSerializer, clock.compressed())
    // copy keeps every other field, and meta + pair yields a new map in which this key replaces
    // any earlier value.
    return copy(
      meta = meta + (decryptString(-724804388, 724810700, 132949987840254L.toInt()) to serializedClock)
    )
  }

  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    // Without a frontend session, or with one already disposed, there is no queue position to
    // report.
    val session = ApplicationManager.getApplication().frontendSessionOrNull ?: return this
    if (session.isDisposed) {
      return this
    }
    val lastQueuedRequest = FrontendAsyncRequestExecutor.getInstance(session).lastQueuedRequest
    // A value of -1 is treated as nothing queued, so no entry is added.
    if (lastQueuedRequest == -1L) {
      return this
    }
    val patchEngineSynchronizationData = PatchEngineSynchronizationData(lastQueuedRequest)
    val serializedPatchEngine = Json.encodeToJsonElement(patchEngineSerializer, patchEngineSynchronizationData)
    return copy(meta = meta + (decryptString(-1117557665, -1117562518, 128822131515519L.toInt()) to serializedPatchEngine))
  }

  /**
   * The method returns at once when the result lacks the clock key or its value decodes to null.
   */
  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val stringKey = 22419669331724L.toInt()
    val serializedClock = result.meta[decryptString(-59956437, 59957808, stringKey)] ?: return
    val clockOnResult = Json.decodeFromJsonElement(clockSerializer, serializedClock) ?: return

    // The guard avoids building the concatenated message when trace logging is off.
    if (log.isTraceEnabled) {
      log.trace(decryptString(-59956438, -59945803, stringKey) + coroutineContext[Transactor] + decryptString(-59956439, -59947449, stringKey) + clockOnResult)
    }

    // await suspends until the local state has reached clockOnResult. Only a timeout is caught; it
    // is logged with the call's displayName and rethrown with the original as cause. Any other
    // exception propagates unchanged.
    try {
      clockOnResult.await()
    } catch (e: TimedOutWaitingForClockException) {
      if (log.isWarnEnabled) {
        log.warn(e, displayName + decryptString(-59956440, -59956092, stringKey))
      }
      throw RpcCausalityTimeout(decryptString(-59956441, 59960073, stringKey), e)
    }
  }

  // Unpacks two blocks of length-prefixed segments; each segment is masked with its block's key.
  private fun loadEncryptedStrings(): Array<String?> {
    // Each segment is read using the current length, then the character just after it gives the
    // next length. When a block runs out, the state switches to the second block, which has its
    // own first length and key. The loop stops after the second block is done.
    val strings = arrayOfNulls<String>(10)
    var count = 0
    var data = ""
    var dataLength = data.length
    var segmentLength = '/'.code
    var offset = -1
    var key = 23
    var secondBlock = false
    while (true) {
      // From -1 this moves to 0 for the first segment; after that it steps over the length
      // character.
      offset++
      val chars = data.substring(offset, offset + segmentLength).toCharArray()
      var index = 0
      do {
        // The mask cycles every seven characters and is combined with the key of the current
        // block.
        chars[index] = (chars[index].code xor (key xor segmentMasks[index % 7])).toChar()
        index++
      } while (index < chars.size)
      strings[count++] = String(chars).intern()
      offset += segmentLength
      if (offset < dataLength) {
        segmentLength = data[offset].code
        continue
      }
      if (secondBlock) {
        break
      }
      data = ""
      dataLength = data.length
      segmentLength = '\''.code
      offset = -1
      key = 106
      secondBlock = true
    }
    return strings
  }

  // Decodes an entry of the string table once and caches the result.
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result must fall within the ten table slots.
    val index = (id xor key xor 0xc23) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = keyTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even positions use the low byte of mixed and odd positions the second byte, each reduced
      // by shift and wrapped into 0..255. For example, 10 - 30 = -20 becomes 236.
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
          // The key is rotated right by three bits within a byte, so 0x08 becomes 0x01, and is
          // then xored with the character just decoded. Each key therefore depends on the earlier
          // decoded characters of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }

}
