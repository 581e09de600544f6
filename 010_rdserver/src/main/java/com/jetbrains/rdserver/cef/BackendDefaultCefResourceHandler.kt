/*
 * Serves browser resource requests by forwarding each one through a java.net URLConnection and
 * relaying the result back to CEF. processRequest opens the connection, copies the request
 * headers, method and body onto it, then tells CEF to continue. getResponseHeaders and
 * readResponse then read headers, status, MIME type, length and body bytes from that same
 * connection, and cancel closes its input stream. Because the connection field is assigned only in
 * processRequest, that call must come before the other two. Log texts are rebuilt at runtime from
 * masked strings held in the companion object and cached after first use.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

private val LOG = Logger.getInstance(BackendDefaultCefResourceHandler::class.java)

class BackendDefaultCefResourceHandler : CefResourceHandler {
  // Assigned in processRequest; getResponseHeaders and readResponse throw
  // UninitializedPropertyAccessException if called before it, while cancel checks for that.
  private lateinit var connection: URLConnection

  // Returns true after Continue so CEF goes on to ask for headers; an IOException while opening or
  // sending returns false instead.
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()
      val headers = HashMap<String, String>()
      request.getHeaderMap(headers)
      headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
      (connection as? HttpURLConnection)?.apply {
        // Redirects are not followed, so a 3xx status and its Location header are handed to the
        // browser unchanged by getResponseHeaders.
        instanceFollowRedirects = false
        requestMethod = request.method
        // A body is sent only when postData yields bytes; doOutput has to be set before
        // outputStream is requested.
        request.postData.asByteArray()?.let { data ->
          doOutput = true
          outputStream.buffered().use {
            it.write(data)
          }
        }
      }
      callback.Continue()
      return true
    }
    catch (e: IOException) {
      LOG.debug(decryptString(-185154095, -185159487, 82231629019808L.toInt()) + request.url, e)
      return false
    }
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    // The HTTP status line appears under a null name and is skipped; repeated values are joined
    // with ", ", so "a=1" and "b=2" become "a=1, b=2", and true overwrites any existing header.
    connection.headerFields.forEach { (name, values) ->
      name?.also { response.setHeaderByName(it, values.joinToString(), true) }
    }
    // Connections that are not HTTP, such as file URLs, report 200, while an HTTP failure to read
    // the code reports -1.
    response.status = (connection as? HttpURLConnection)?.let {
      try {
        it.responseCode
      }
      catch (e: IOException) {
        LOG.debug(decryptString(1890091060, 1890112151, 80597466169160L.toInt()), e)
        -1
      }
    } ?: 200
    // A type like "text/html; charset=UTF-8" becomes "text/html", and a missing type stays null.
    response.mimeType = connection.contentType?.substringBefore(';')
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read = try {
      connection.inputStream.read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decryptString(-1378987470 - 15081, -1378987470 - 4141, 123558998157358L.toInt()), e)
      -1
    }
    // A result of 0 is treated like end of stream (-1) or an error, and returning false ends the
    // response.
    return if (read > 0) {
      bytesRead.set(read)
      true
    }
    else {
      false
    }
  }

  override fun cancel() {
    // Cancel can arrive before processRequest has assigned the connection.
    if (!::connection.isInitialized) return
    try {
      connection.inputStream.close()
    }
    catch (_: IOException) {
    }
  }

  companion object {
    // per-position mask applied to every character of a stored chunk
    private val CHUNK_MASK = intArrayOf(114, 72, 87, 102, 60, 10, 37)

    // key selected by the first character of an encoded string
    private val KEY_TABLE = intArrayOf(
      27, 171, 59, 234, 206, 88, 73, 85, 255, 123,
      142, 87, 236, 5, 53, 237, 108, 4, 183, 130,
      215, 17, 223, 190, 202, 15, 52, 80, 235, 212,
      198, 97, 151, 251, 22, 49, 45, 78, 23, 39,
      162, 114, 226, 47, 184, 6, 222, 244, 127, 140,
      93, 65, 82, 42, 79, 165, 174, 133, 105, 232,
      250, 158, 7, 115, 220, 180, 118, 76, 101, 230,
      11, 71, 188, 209, 25, 89, 132, 54, 3, 211,
      9, 92, 122, 43, 68, 26, 61, 31, 193, 134,
      213, 99, 207, 32, 247, 176, 75, 109, 30, 205,
      58, 139, 135, 219, 195, 95, 107, 156, 19, 201,
      249, 173, 186, 172, 228, 29, 194, 153, 37, 121,
      168, 141, 152, 98, 136, 0, 67, 129, 64, 200,
      138, 192, 242, 163, 10, 112, 111, 117, 16, 74,
      182, 143, 28, 241, 96, 34, 252, 14, 126, 233,
      41, 204, 239, 210, 155, 69, 44, 170, 33, 55,
      189, 147, 181, 197, 50, 106, 196, 243, 104, 150,
      77, 224, 70, 221, 21, 157, 13, 24, 225, 246,
      102, 40, 51, 20, 113, 90, 167, 57, 161, 116,
      231, 125, 229, 149, 159, 110, 83, 1, 81, 217,
      160, 253, 218, 18, 119, 175, 164, 254, 35, 94,
      62, 179, 191, 131, 169, 120, 216, 137, 185, 91,
      146, 38, 154, 103, 12, 66, 248, 56, 238, 84,
      36, 63, 124, 208, 2, 128, 245, 178, 86, 145,
      240, 100, 144, 8, 48, 203, 177, 166, 227, 60,
      148, 187, 199, 72, 46, 214
    )

    /**
     * Holds one stored string per slot, and decryptedStrings caches each slot's text once it has
     * been produced.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      // two blobs of length-prefixed chunks, each chunk masked with its blob's key
      val blobs = arrayOf("", "")
      val firstLengths = intArrayOf(7, 8)
      val keys = intArrayOf(103, 82)
      for (blob in blobs.indices) {
        val data = blobs[blob]
        // The first chunk's length comes from firstLengths; each later chunk's length is the code
        // of the character just after the previous chunk, which position++ then skips.
        var length = firstLengths[blob]
        var position = -1
        while (true) {
          position++
          val chars = data.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            // With blob key 103 and j = 1, each character is xored with 103 xor 72 = 47.
            chars[j] = (chars[j].code xor (keys[blob] xor CHUNK_MASK[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position >= data.length) break
          length = data[position].code
        }
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // Keeps the low 16 bits of the combined values, which must land in 0..16 to index the 17
      // slots.
      val slot = (id xor salt xor 0xffffbf77.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mix = seed xor salt
        // Starting keys are the low and second bytes of seed xor salt minus the table shift,
        // wrapped into 0..255; a byte of 10 with shift 30 gives -20 + 256 = 236.
        var even = (mix and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mix and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            // Each key rotates right by 3 within 8 bits and is then xored with the character just
            // produced, so a key of 1 becomes 32 before that xor.
            even = ((even ushr 3 or (even shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = ((odd ushr 3 or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
