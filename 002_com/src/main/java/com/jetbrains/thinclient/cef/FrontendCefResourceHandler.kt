/*
 * Serves a browser resource request by forwarding it over an rd protocol model and streaming the
 * answer back to CEF. processRequest starts the remote resourceRequest task and stores the
 * returned response model. getResponseHeaders copies status, headers, length and redirect from
 * that model, so it must run only after that task succeeded. readResponse drains a local
 * ByteBuffer and, once it is empty, asks the response model for the next chunk asynchronously.
 * Every remote task is bound to one lifetime, which cancel terminates, and log text comes from an
 * encoded string table unpacked once in the companion object.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler,
) : CefResourceHandler {

  /**
   * Both the request task and every chunk task are advised under this lifetime, so terminating it
   * in cancel stops all pending results from being delivered.
   */
  private val lifetime = LifetimeDefinition()

  /**
   * Assigned only in the success branch of processRequest; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var responseModel: RdCefResponse

  /**
   * Registry value in KiB, clamped to 1..1024 with default 16, so the default gives 16 * 1024 =
   * 16384 bytes; this is also the chunk size requested remotely.
   */
  private val packetSize = Registry.intValue(decryptString(1794955749, -1794964316, 14931806352320L.toInt()), 16, 1, 1024) * 1024
  private val buffer =
    ByteBuffer.allocate(packetSize)
      .flip() // Make `buffer` initially empty to force an immediate `nextDataChunk` call in the `readResponse()`

  /**
   * Becomes true once a chunk fills less than the buffer; readResponse returns false only after
   * that chunk is drained.
   */
  private var eof = false

  /**
   * Always returns true so CEF waits for the callback; a negative remote status, a cancellation or
   * a fault all end in callback.cancel().
   */
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decryptString(-1722862106, -1722854705, 118791928324049L.toInt()) + "$request" }

    val rdRequest = RdCefResourceRequest(request.toModel(), frame)

    // The result is handled on callbackScheduler and only while lifetime is alive.
    model.resourceRequest.startAndAdviseOn(
      lifetime = lifetime,
      scheduler = callbackScheduler,
      request = rdRequest,
    ) { result ->
      when (result) {
        is RdTaskResult.Success -> {
          responseModel = result.value
          log { decryptString(-1571965317, -1571951416, 89122143345742L.toInt()) + responseModel.printToString() }
          if (responseModel.status < 0) {
            callback.cancel()
          } else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-1222514703, -1222509747, 63257500863941L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(860258688, -860275269, 35076137626547L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decryptString(93086230, -93080476, 65154560804900L.toInt()) }

    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType

    // associate keeps the last value for a repeated name, so two entries with the same header name
    // leave only the second.
    val headerMap = responseModel.headers.associate { it.name to it.value }
    response.headerMap = headerMap

    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  /**
   * Example with 16384-byte packets and CEF asking for 4096: a 10000-byte chunk sets eof, then
   * calls return 4096, 4096 and 1808 bytes, and the next call finds the buffer empty and eof set,
   * so it returns false.
   */
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val fromBuffer = buffer.remaining()
    if (fromBuffer > 0) {
      val amount = minOf(bytesToRead, fromBuffer)
      buffer.get(dataOut, 0, amount)
      bytesRead.set(amount)
      log { decryptString(-1066343672, 1066350189, 127926667266361L.toInt()) + "$amount" + decryptString(-1066343671, -1066358664, 127926667266361L.toInt()) }
      // we still have data to process
      return true
    } else {
      // Zero bytes now; CEF reads again after callback.Continue() once the chunk arrives.
      bytesRead.set(0)
    }

    if (eof) {
      log { decryptString(1426416658, -1426421630, 77952230018605L.toInt()) }

      // Must return `false` to signal EOF
      return false
    }

    // Switches to write mode with position 0 and limit equal to capacity so the chunk can be
    // stored from the start.
    buffer.clear()
    log { decryptString(-1389326322, -1389305588, 23039593888304L.toInt()) }
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { result ->
      when (result) {
        is RdTaskResult.Success -> {
          buffer.put(result.value)
          // A chunk that fills the buffer leaves nothing remaining and keeps eof false; a data
          // length that is an exact multiple of the packet size therefore ends with an empty
          // chunk, which sets eof.
          eof = buffer.hasRemaining()

          // Back to read mode: limit becomes the number of bytes received, position 0, for the
          // next readResponse call.
          buffer.flip()

          log {
            decryptString(262509579, 262510602, 89193323314743L.toInt()) + "${eof}"
          }

          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-1952178148, -1952163272, 46224390195751L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(-644791562, 644788588, 129442369169612L.toInt()) }
          callback.cancel()
        }
      }
    }

    // `dataOut` and `bytesRead` will be filled as soon as `nextDataChunk` is ready
    return true
  }

  override fun cancel() {
    log { decryptString(1468611967, 1468604508, 114334855763782L.toInt()) }
    lifetime.terminate()
  }

  /**
   * The lambda runs only when debug logging is enabled, so neither message building nor string
   * decoding happens otherwise; each line is prefixed with browserId and requestId.
   */
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(262164877, -262155971, 71785821240231L.toInt()) + browserId + decryptString(262164878, -262158406, 71785821240231L.toInt()) + requestId + decryptString(262164879, -262153503, 71785821240231L.toInt()) + messageProvider())
    }
  }

  companion object {
    /**
     * Decodes the table entry selected by [execOrder] and [keyB], using [keyA] xor [keyB] as the key,
     * and caches the result.
     */
    private fun decryptString(execOrder: Int, keyA: Int, keyB: Int): String {
      // Mixes execOrder, keyB and a constant and keeps the low 16 bits; the result must be below
      // 31, the table size, or the array access throws.
      val index = (execOrder xor keyB xor 0xffffaa27.toInt()) and 65535
      if (stringCache[index] != null) return stringCache[index]!!

      val chars = strings[index]!!.toCharArray()

      // The low byte of the first stored character selects the key base.
      val keyBase = keyTable[chars[0].code and 255]

      val pairedKey = keyA xor keyB

      // Low byte of the paired key minus keyBase, wrapped into 0..255; for example 10 - 20 = -10
      // becomes 246.
      var evenKey = (pairedKey and 255) - keyBase
      if (evenKey < 0) evenKey += 256

      // Same as evenKey but from bits 8..15 of the paired key.
      var oddKey = ((pairedKey and 65535).toUInt() shr 8).toInt() - keyBase
      if (oddKey < 0) oddKey += 256

      var decrypted: Int

      // Even and odd positions use separate running keys; after each character its key is rotated
      // left by 5 within 8 bits and xored with the decoded character, so every character depends
      // on those before it at the same parity.
      for (i in chars.indices) {
        val orig = chars[i]
        if (i % 2 == 0) {
          decrypted = orig.code xor evenKey
          chars[i] = decrypted.toChar()

          evenKey = (((evenKey shl 5) or (evenKey.toUInt() shr 3).toInt()) xor decrypted) and 255
        } else {
          decrypted = orig.code xor oddKey
          chars[i] = decrypted.toChar()

          oddKey = (((oddKey shl 5) or (oddKey.toUInt() shr 3).toInt()) xor decrypted) and 255
        }
      }

      // Interned and cached, so later calls with the same index skip decoding.
      stringCache[index] = String(chars).intern()
      return stringCache[index]!!
    }

    private val strings = arrayOfNulls<String>(31)
    private val stringCache = arrayOfNulls<String>(31)
    private val keyTable = intArrayOf(
      19,86,126,111,215,90,202,11,99,
      180,234,238,146,33,45,64,83,244,
      249,87,179,20,220,98,175,114,18,
      148,53,196,190,6,187,32,222,44,
      224,15,236,74,186,176,17,56,137,
      246,205,201,106,104,208,174,151,
      183,235,210,185,165,115,138,112,
      225,66,28,214,227,42,60,239,
      192,100,38,26,3,23,14,232,149,
      143,116,9,163,36,168,195,0,75,
      184,102,59,13,200,252,181,40,
      103,55,221,72,2,12,35,46,182,
      4,155,156,89,145,57,212,30,76,
      139,140,173,253,170,132,94,204,
      82,108,134,48,130,37,77,47,7,
      248,178,93,16,129,31,152,226,
      157,52,217,169,209,136,58,164,
      25,153,160,85,197,78,68,43,142,
      154,49,109,131,255,211,79,144,
      198,113,62,67,65,237,128,51,219,
      8,97,88,240,10,61,177,96,158,
      50,254,230,166,218,107,193,223,
      80,69,1,119,172,95,194,118,
      110,101,34,231,189,206,54,81,
      251,216,73,245,29,24,92,133,
      233,63,162,243,135,199,27,125,
      121,141,147,167,84,22,124,70,
      242,150,21,161,229,117,41,123,
      241,207,71,120,250,247,191,5,
      91,122,159,188,203,213,105,171,
      127,39,228,
    )

    // Per-position mask applied while unpacking the string table
    private val packMask = intArrayOf(125, 95, 72, 93, 27, 101, 64)

    /**
     * Each group begins with a chunk of its given first length; after each chunk, the next
     * character gives the following chunk's length, until the group's text is used up.
     */
    init {
      // Each packed entry is a length-prefixed chunk, masked with the pass key and the per-position mask
      var count = 0
      for ((packed, firstLength, passKey) in listOf(Triple("", 5, 109), Triple("", 19, 89))) {
        var length = firstLength
        var offset = 0
        while (true) {
          val chars = packed.substring(offset, offset + length).toCharArray()
          var i = 0
          do {
            // Each character is xored with the group's pass key combined with the mask entry for
            // its position modulo 7.
            chars[i] = (chars[i].code xor (passKey xor packMask[i % 7])).toChar()
            i++
          } while (i < chars.size)
          // count runs across both groups, so their chunks together must not exceed the 31 slots.
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= packed.length) break
          length = packed[offset].code
          offset++
        }
      }
    }
  }
}
