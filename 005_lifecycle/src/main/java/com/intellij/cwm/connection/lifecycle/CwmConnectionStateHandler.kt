/*
 * Turns connection state changes for a guest session into user-facing dialogs and exit-code
 * reports. A Declined state is converted into a Terminated one and handed to the base class's
 * handleConnectionState. A Terminated state goes to onTerminated, which switches to the EDT and
 * lets showConnectionDialog pick a dialog per exit code, passing sendExitCode as the close
 * callback. A companion object builds a table of encoded strings once and decodes each entry
 * lazily, caching it, for the message keys and texts used here.
 */
package com.intellij.cwm.connection.lifecycle

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionExitCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.lifecycle.ConnectionStateHandlerBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CwmConnectionStateHandler(scope: CoroutineScope) : ConnectionStateHandlerBase(scope) {
  /**
   * Computed once at construction, so the tag keeps the client id of the session that is current
   * at that moment, even if the current session later changes.
   */
  private val clientTag: String = decodeString(
    -275470045,
    275462280,
    55275953649713L.toInt()
  ) + ClientSessionsUtil.getCurrentSession(application).clientId.value + ""

  override fun getSessionTag(): String = clientTag

  /**
   * Any state other than Declined or Terminated is ignored.
   */
  suspend fun onConnectionStateChanged(state: ConnectionStateKind) {
    when (state) {
      is ConnectionStateKind.Declined -> handleConnectionState(toTerminated(state))
      is ConnectionStateKind.Terminated -> onTerminated(state.exitCode, state.message)
      else -> Unit
    }
  }

  suspend fun onTerminated(exitCode: Int, message: String?) =
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
    showConnectionDialog(codeOf(exitCode), message) { sendExitCode(exitCode) }
  }

  /**
   * onClose runs either after the user dismisses a dialog or at once when no dialog is shown.
   * GUEST_SESSION_ENDED and CONNECTING return without calling it, so no exit code is sent for
   * them.
   */
  private fun showConnectionDialog(connectionCode: ConnectionExitCode, message: String?, onClose: (() -> Unit)? = null) {
    // l.toInt() keeps only the low 32 bits of this Long, and that value is the shared key passed
    // to every decodeString call below.
    val l = 42751646424539L
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      ConnectionExitCode.GUEST_SESSION_ENDED -> return
      ConnectionExitCode.CONNECTING -> return
      // No dialog here: the exit code is reported straight away.
      ConnectionExitCode.PROVIDER_SESSION_ENDED -> onClose?.invoke()
      ConnectionExitCode.RECONNECT -> onClose?.invoke()
      ConnectionExitCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      ConnectionExitCode.INCOMPATIBLE_PROTOCOL -> {
        // Messages.showErrorDialog blocks until dismissed, so onClose runs only after the user
        // closes it.
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decodeString(-458060597, 458049933, l.toInt())),
          PlatformFrontendSplitBundle.message(decodeString(-458060596, -458031760, l.toInt()))
        )
        onClose?.invoke()
      }
      ConnectionExitCode.NO_RETRIES_LEFT -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      // This branch needs a non-null message and throws IllegalArgumentException when it is null.
      ConnectionExitCode.SESSION_NOT_FOUND -> GuestNotifications.showSessionNotFoundDialog(
        message ?: throw IllegalArgumentException(decodeString(
          -458060595,
          458032048,
          l.toInt()
        )),
        onClose
      )
      ConnectionExitCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      ConnectionExitCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      ConnectionExitCode.KICKED_BY_HOST -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
      ConnectionExitCode.SESSION_ENDED_BY_HOST -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      ConnectionExitCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      // The handshake branch and the next one decode the same resource key, so they share one
      // fallback text when message is null.
      ConnectionExitCode.HANDSHAKE_FAILED -> GuestNotifications.showCwmErrorDialog(
        message ?: CodeWithMeCommonBundle.message(decodeString(
          -458060594,
          458063182,
          l.toInt()
        )),
        onClose = onClose
      )
      ConnectionExitCode.OTHER_CONTROLLER_LAUNCHED -> GuestNotifications.showCwmErrorDialog(
        message ?: CodeWithMeCommonBundle.message(decodeString(
          -458060594,
          458063182,
          l.toInt()
        )),
        onClose = onClose
      )
      else -> error(getSessionTag() + decodeString(
        -458060593,
        458031514,
        l.toInt()
      ) + connectionCode)
    }
  }

  /**
   * Only four decline reasons are mapped. Each pairs an exit code with the text built by
   * DeclineReasonMessage for the same reason, and any other reason throws IllegalStateException.
   */
  private fun toTerminated(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (code, message) =
      when (declined.reason) {
        ConnectionDeclineReason.UserDeclined -> ConnectionExitCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).text()
        ConnectionDeclineReason.GuestLimitReached -> ConnectionExitCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).text()
        ConnectionDeclineReason.OtherControllerLaunched -> ConnectionExitCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).text()
        ConnectionDeclineReason.HostExit -> ConnectionExitCode.HOST_EXIT to DeclineReasonMessage(ConnectionDeclineReason.HostExit).text()
        else -> error(decodeString(
          67121531,
          -67136752,
          77378197938272L.toInt()
        ) + declined.reason)
      }
    // exitCode() turns the enum back into the Int form that Terminated stores and onTerminated
    // later maps with codeOf.
    return ConnectionStateKind.Terminated(code.exitCode(), message)
  }

  private companion object {
    /**
     * Written once by the init block. decodeString reads entries by slot and expects a slot to be
     * non-null.
     */
    private lateinit var encodedStrings: Array<String?>
    /**
     * Holds decoded strings by slot. It starts all null, and each slot is filled on its first
     * decodeString lookup.
     */
    private lateinit var decodedStrings: Array<String?>

    // Builds the encoded string table from its packed segments
    init {
      // Up to nine chunks are stored. A tenth chunk would overflow the array.
      val keyStrings: Array<String?> = arrayOfNulls(9)
      var count = 0
      var s = ""
      var length = s.length
      var chunkLength = 2
      var position = -1
      var key = 115
      var lastSegment = false
      // Each pass cuts a chunk of chunkLength chars starting after position. The char right after
      // the chunk gives the next chunk's length, and the second segment starts with chunkLength 30
      // and key 39.
      while (true) {
        position++
        val charArray: CharArray = s.substring(position, position + chunkLength).toCharArray()
        var i14 = 0
        do {
          val mask = when (i14 % 7) {
            0 -> 13
            1 -> 113
            2 -> 59
            3 -> 124
            4 -> 119
            5 -> 117
            else -> 10
          }
          // Each char is XORed with key xor a mask that cycles with period 7. For example, with
          // key 115 and mask 13 (index 0) the XOR value is 115 xor 13 = 126.
          charArray[i14] = (charArray[i14].code xor (key xor mask)).toChar()
          i14++
        } while (i14 < charArray.size)
        keyStrings[count++] = String(charArray).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = s[position].code
          continue
        }
        if (lastSegment) {
          break
        }
        s = ""
        length = s.length
        chunkLength = 30
        position = -1
        key = 39
        lastSegment = true
      }
      encodedStrings = keyStrings
      decodedStrings = arrayOfNulls(9)
    }

    // Decodes one entry of the string table on first use and caches it
    private fun decodeString(index: Int, offset: Int, key: Int): String {
      val i2: Int = 20755
      var i3: Int = index
      i3 = i3 xor key
      i3 = i3 xor i2
      i3 = i3 and 65535
      // Each slot is decoded once, and later calls return the interned cached string.
      if (decodedStrings[i3] == null) {
        var i4 = 0
        val cs: CharArray = encodedStrings[i3]!!.toCharArray()
        var i9: Int = offset
        i9 = i9 xor key
        i9 = i9 and 255
        val c2: Int = cs[i4].code and 255
        // The first char's low byte selects a value from keys. A byte of 255 uses 70 instead.
        val i7: Int = if (c2 < 255) keys[c2] else 70
        // The even-position seed is the low byte of offset xor key minus that value, wrapped into
        // 0..255. For example, 10 - 70 = -60 becomes 196.
        i9 = i9 - i7
        if (i9 < 0) {
          i9 = i9 + 256
        }
        var i10: Int
        i10 = offset
        i10 = i10 xor key
        i10 = i10 and 65535
        // The odd-position seed comes from bits 8..15 of offset xor key, reduced by the same value
        // with the same wraparound.
        i10 = i10 ushr 8
        i10 = i10 - i7
        if (i10 < 0) {
          i10 = i10 + 256
        }
        i4 = 0

        while (i4 < cs.size) {
          if (i4 % 2 == 0) {
            cs[i4] = (cs[i4].code xor i9).toChar()
            // The running key is rotated right by 3 bits within a byte and then mixed with the
            // decoded char. For example, 1 rotates to 32, so a decoded char of 65 gives 32 xor 65
            // = 97.
            i9 = (((i9 ushr 3) or (i9 shl 5)) xor cs[i4].code) and 255
          } else {
            cs[i4] = (cs[i4].code xor i10).toChar()
            i10 = (((i10 ushr 3) or (i10 shl 5)) xor cs[i4].code) and 255
          }
          ++i4
        }

        decodedStrings[i3] = String(cs).intern()
      }

      return decodedStrings[i3]!!
    }

    /**
     * This table is indexed by a byte value in 0..254, and index 255 is never read because of the
     * check above.
     */
    private val keys: IntArray =
      intArrayOf(
        0x61, 0x8C, 0x4A, 0x02, 0x95, 0x15, 0xD7, 0x78, 0x6E, 0x1F, 0xD9, 0x8E, 0xB2, 0x77,
        0x5B, 0x6A, 0xA2, 0x3F, 0xF2, 0x37, 0x5F, 0x59, 0xF8, 0x2B, 0x2E, 0xC7, 0x16, 0x2C,
        0x0B, 0x91, 0xA4, 0x62, 0xAF, 0x98, 0x08, 0x88, 0xA9, 0xF3, 0x9C, 0x3D, 0x1D, 0x57,
        0x67, 0x01, 0x0F, 0x33, 0x8A, 0xCC, 0x31, 0xBC, 0xB0, 0x40, 0xF4, 0x03, 0x64, 0xBD,
        0x85, 0x4E, 0x96, 0x0C, 0xEB, 0xBE, 0x93, 0xBF, 0x51, 0xCE, 0x94, 0xDE, 0x41, 0x35,
        0x90, 0xED, 0x48, 0xDF, 0xC8, 0x4D, 0x7B, 0x43, 0xF6, 0xDC, 0x2F, 0xE5, 0x00, 0x26,
        0x6F, 0x0D, 0x12, 0x5A, 0xC4, 0xD6, 0x0E, 0x05, 0x6C, 0xA8, 0xA5, 0xD3, 0x7F, 0x34,
        0xAB, 0x06, 0xC3, 0x13, 0xDD, 0x69, 0xE6, 0x1B, 0xFE, 0x23, 0x66, 0xB4, 0xC6, 0xCD,
        0x8B, 0x87, 0x8D, 0x50, 0xC1, 0xB9, 0x27, 0xE1, 0x52, 0x18, 0xEC, 0xD5, 0x3E, 0x60,
        0x76, 0xC9, 0x81, 0x10, 0xFA, 0x9A, 0x7A, 0xE0, 0xCA, 0x22, 0x6D, 0x36, 0x1A, 0x53,
        0x82, 0xA6, 0xAD, 0x5C, 0x49, 0x39, 0x14, 0xA1, 0x20, 0x7E, 0xFC, 0x6B, 0xA3, 0x73, 0xC0,
        0x58, 0xA7, 0xD2, 0x07, 0x9F, 0x97, 0xD1, 0xB6, 0x7D, 0xB1, 0x89, 0x09, 0xEE, 0x2A,
        0x80, 0xAC, 0x63, 0x86, 0x7C, 0xB3, 0x17, 0xA0, 0xBA, 0x84, 0x9B, 0x5D, 0x1C, 0x75,
        0x5E, 0x71, 0xBB, 0x4B, 0xE4, 0x21, 0xEF, 0x4C, 0x92, 0xCF, 0x19, 0x29, 0x45, 0x24,
        0xAE, 0xE3, 0x8F, 0xD8, 0x1E, 0x0A, 0xE7, 0x68, 0xF1, 0xE9, 0x11, 0x3A, 0x2D, 0xAA,
        0x30, 0xC2, 0x74, 0x70, 0xB7, 0xD4, 0x28, 0x25, 0xFB, 0x42, 0xC5, 0xD0, 0x32, 0xEA,
        0xCB, 0xB8, 0xDA, 0x72, 0x9E, 0xB5, 0x9D, 0xE2, 0x38, 0xDB, 0xFD, 0xE8, 0x04, 0x3C,
        0x55, 0x54, 0xF0, 0xF7, 0x3B, 0x4F, 0xF9, 0x83, 0x79, 0x56, 0x99, 0x44, 0x65, 0xFF,
        0x47, 0xF5
      )
  }
}
