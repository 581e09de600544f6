/*
 * Connects a thin client to the server at a given URI and keeps that connection running. connect
 * registers the URI with the shared ConnectionController and writes a session fingerprint in a
 * coroutine launched in the controller's connection scope. configure runs a loop in which each
 * attempt records telemetry spans and suspends on the EDT while collecting the settings flow.
 * Retryable and unexpected errors start a new attempt; fatal errors and cancellation leave the
 * loop. Span names, log texts and the description come from an encoded string table that the
 * companion decodes on demand and caches.
 */
package com.jetbrains.thinclient.connection2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.frontend.errors.FatalConnectionException
import com.intellij.platform.split.connection.frontend.errors.RetryableConnectionException
import com.intellij.platform.split.connection.frontend.state.ConnectionController
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ClientIdentity
import com.jetbrains.thinclient.connection.ConnectionSettings

import io.opentelemetry.api.trace.StatusCode

import java.net.URI
import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Client connection to the server at [serverUri].
 *
 * [connect] registers the server and writes the session fingerprint in the background.
 * [configure] stores the user name and keeps running the connection with the supplied settings,
 * starting over after recoverable failures.
 */
class ClientConnection(
    private val clientName: String,
    private val serverUri: URI
) : Connectable {

  /**
   * Shared by all instances: encryptedStrings is filled once when the companion initializes, and
   * decryptedStrings caches each decoded entry by its table index.
   */
  companion object {
    // Per-position keys used to unpack the string table
    private val TABLE_KEYS = intArrayOf(72, 123, 11, 95, 73, 90, 35)

    // Start mask for each value of the first character of an encoded string
    private val STRING_SHIFTS = intArrayOf(
        95, 232, 177, 80, 204, 199, 255, 120, 91, 231,
        138, 135, 36, 194, 173, 82, 153, 205, 252, 176,
        253, 166, 110, 190, 7, 21, 238, 133, 240, 211,
        143, 81, 225, 72, 29, 158, 140, 6, 212, 67,
        8, 15, 201, 93, 64, 224, 148, 75, 5, 159,
        23, 35, 101, 195, 71, 52, 30, 46, 242, 161,
        3, 117, 106, 181, 68, 39, 235, 168, 103, 4,
        134, 189, 89, 57, 124, 145, 154, 56, 149, 239,
        160, 22, 10, 220, 17, 157, 249, 94, 74, 247,
        248, 150, 58, 141, 112, 53, 20, 43, 132, 90,
        11, 116, 170, 12, 122, 79, 213, 105, 230, 129,
        28, 246, 54, 86, 37, 102, 236, 27, 175, 109,
        216, 244, 33, 97, 55, 73, 156, 152, 146, 25,
        118, 104, 180, 167, 125, 62, 155, 61, 111, 34,
        49, 186, 188, 13, 121, 202, 60, 77, 151, 142,
        206, 197, 207, 65, 229, 227, 183, 217, 254, 100,
        128, 131, 26, 130, 99, 38, 136, 88, 234, 96,
        139, 241, 185, 113, 165, 200, 18, 0, 172, 228,
        19, 214, 47, 219, 162, 164, 84, 223, 114, 178,
        144, 237, 2, 98, 32, 107, 41, 69, 70, 196,
        191, 14, 78, 215, 119, 184, 24, 209, 50, 179,
        174, 44, 245, 203, 171, 250, 48, 222, 123, 42,
        243, 31, 66, 210, 169, 126, 147, 92, 221, 115,
        9, 63, 40, 83, 87, 218, 85, 251, 208, 182,
        163, 226, 233, 193, 187, 192, 51, 59, 45, 76,
        16, 137, 198, 1, 127, 108
    )

    /**
     * Companion properties initialize in declaration order, so TABLE_KEYS and STRING_SHIFTS must
     * stay above this line or unpackStrings would read null arrays.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Same size as the packed table; any index decrypt derives must be below 17 or the array
     * access throws.
     */
    private val decryptedStrings = arrayOfNulls<String>(17)

    private val log = Logger.getInstance(Companion::class.java)

    // Splits the packed chunks into length-prefixed entries and unmasks each of them
    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(17)
      var count = 0
      // Each pair gives a packed chunk and the length of its first entry; every later entry's
      // length is read from the single character that follows the previous entry.
      for ((packed, firstLength) in listOf("" to 8, "" to 9)) {
        var length = firstLength
        var position = 0
        while (true) {
          val chars = packed.substring(position, position + length).toCharArray()
          for (i in chars.indices) {
            // The key repeats every seven characters and restarts at zero for each entry, because
            // i indexes the entry rather than the chunk.
            chars[i] = (chars[i].code xor (49 xor TABLE_KEYS[i % 7])).toChar()
          }
          // count is not reset between chunks, so the second chunk's entries are stored after the
          // first chunk's.
          table[count++] = String(chars).intern()
          position += length
          if (position >= packed.length) break
          length = packed[position].code
          position++
        }
      }
      return table
    }

    // Decodes and caches one entry of the string table
    private fun decrypt(indexSeed: Int, maskSeed: Int, key: Int): String {
      // Masking to 16 bits keeps the derived index non-negative whatever the signs of the seeds
      // and key.
      val index = (indexSeed xor key xor 0x1da5) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the entry's first character picks the shift subtracted from both starting
      // masks.
      val shift = STRING_SHIFTS[chars[0].code and 0xff]
      val seedMask = maskSeed xor key
      // Wrapping keeps the mask within 0..255; for example, a low byte of 10 with a shift of 20
      // gives -10, which becomes 246.
      var evenMask = (seedMask and 0xff) - shift
      if (evenMask < 0) {
        evenMask += 256
      }
      // The odd-position mask starts from the second byte of seedMask instead of the first.
      var oddMask = ((seedMask and 0xffff) ushr 8) - shift
      if (oddMask < 0) {
        oddMask += 256
      }
      // Even and odd positions keep separate running masks; after each character its mask is
      // rotated right by three bits within a byte and mixed with the decoded character, so each
      // result depends on earlier characters of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenMask).toChar()
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

  override val description = decrypt(-817876800 - 45798, 817876800 + 55116, 61528883552381L.toInt())

  override suspend fun connect() {
    // Registration finishes before the fingerprint coroutine is launched, and connect returns
    // without waiting for the fingerprint to be written.
    ConnectionController.getInstance().registerServerUri(serverUri)
    ConnectionController.getInstance().connectionScope().launch { writeFingerprint(serverUri) }
  }

  /**
   * The Nothing return type means configure never returns normally; it ends only by throwing.
   */
  suspend fun configure(connectionInfoFlow: StateFlow<ConnectionSettings>, userName: String): Nothing {
    LocalUserSettings.setUserName(userName)
    coroutineScope {
      connectWithTracing(connectionInfoFlow)
    }
  }

  private suspend fun connectWithTracing(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing {
    val key = 115437902206945L.toInt()
    // The connecting flag is set once, before the first attempt, and is not cleared anywhere in
    // this loop.
    ConnectionController.getInstance().setConnecting(true)
    while (true) {
      // Without this check, a cancelled scope whose attempts fail with retryable or generic errors
      // would keep looping.
      coroutineContext.ensureActive()
      try {
        val tracer = TelemetryManager.getTracer(RDCT)
        val connectSpanName = decrypt(2066187480 + 1384, 2066187480 + 1198, key)
        // A second span, named with an added suffix, is started and ended at once to mark each
        // attempt before the main span begins.
        tracer.spanBuilder(connectSpanName + decrypt(2066187480 + 1385, -2066187480 - 9078, key))
            .startSpan()
            .end()
        val connectSpan = tracer.spanBuilder(connectSpanName).startSpan()
        try {
          // Making the span current lets spans created inside runOnEdt become its children; use
          // closes that scope when the attempt ends.
          connectSpan.makeCurrent().use {
            runOnEdt(connectionInfoFlow)
          }
        }
        catch (e: CancellationException) {
          throw e
        }
        catch (e: Throwable) {
          connectSpan.setStatus(StatusCode.ERROR)
          throw e
        }
        finally {
          connectSpan.end()
        }
      }
      catch (e: FatalConnectionException) {
        val message = e.message
        log.info(decrypt(2066187480 + 1396, 2066187480 + 12658, key) + message + decrypt(2066187480 + 1397, -2066187480 - 8961, key))
        throw e
      }
      catch (e: RetryableConnectionException) {
        val message = e.message
        log.info(decrypt(2066187480 + 1398, 2066187480 + 31362, key) + message + decrypt(2066187480 + 1399, -2066187480 - 2932, key))
      }
      catch (e: CancellationException) {
        log.info(decrypt(2066187480 + 1392, -2066187480 - 5033, key))
        throw e
      }
      catch (e: Throwable) {
        // Any other failure is logged as an error and then retried like a recoverable one.
        log.error(decrypt(2066187480 + 1393, -2066187480 - 1589, key), e)
      }
    }
  }

  private suspend fun runOnEdt(connectionInfoFlow: StateFlow<ConnectionSettings>): Nothing =
      withContext(Dispatchers.EDT) {
        // Collecting a StateFlow never completes, so this call suspends on the EDT until it is
        // cancelled or an exception ends the attempt; the values it collects are not used.
        connectionInfoFlow.collect { }
      }

  private fun writeFingerprint(serverUri: URI) {
    val clientId = runCatching { ClientIdentity.currentClientId() }
        .getOrElse { decrypt(1990560090 + 15839, 1990560090 + 1476, 3648417815187L.toInt()) }

    val fingerprint = ClientFingerprint.from(serverUri, clientId)
    val fingerprintSerializer = FingerprintJsonManager()
    fingerprintSerializer.writeSessionFingerprint(fingerprint)
  }
}
