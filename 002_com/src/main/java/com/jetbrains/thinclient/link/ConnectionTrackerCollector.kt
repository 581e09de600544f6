/*
 * Turns a stream of link requests into connection work. A new-connection request either points an
 * already running connection process at the new link, or calls ConnectionFlow.connect and acts on
 * its result. An accepted connection, an error or a version mismatch ends the loop; a
 * ClientConnection starts a tracked coroutine. The two Ref holders carry the current process and
 * the last link from one emit call to the next, and a Disconnect request cancels that process and
 * clears it. TrackerStrings supplies the log message text.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.V.A
import com.jetbrains.thinclient.connection.ConnectionFlow
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.connection.service.ConnectionService
import com.jetbrains.thinclient.connection2.ClientConnection
import com.jetbrains.thinclient.connection2.Connectable
import com.jetbrains.thinclient.connection2.ConnectionAccepted
import com.jetbrains.thinclient.connection2.ConnectionError
import com.jetbrains.thinclient.connection2.VersionMismatch
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * State lives in the shared Ref holders rather than in this object, so the caller sees every
 * update to the current process and last link.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val linkConnectionLoop: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {
  /**
   * Requests are handled one at a time, and each call finishes before the next one starts. A
   * Disconnect therefore waits until the running job has fully stopped.
   */
  override suspend fun emit(value: LinkRequest) {
    when (value) {
      is LinkConnectionLoop.NewConnection -> {
        val requestedLink = value.url
        // Only a link that differs from the last one triggers the call below and is remembered, so
        // repeated requests for the same link skip it.
        if (lastLink.element != requestedLink) {
          A.g.V().V(false)
          lastLink.element = requestedLink
        }

        val process = lastConnection.element
        // A null process or a finished job both fail this test, so a new connection is attempted.
        if (process?.job?.isActive == true) {
          with(process.urlFlow) {
            val currentLink = this.value.url
            LinkConnectionLoop.logger.info(
              TrackerStrings.decode(476382646, -476393792) + currentLink +
              TrackerStrings.decode(476382645, 476383969) + requestedLink
            )
            // Replacing the state flow value redirects the live process to the new link without
            // starting another job.
            this.value = ConnectionSettings(requestedLink)
          }
          return
        }
        val arguments = ConnectionFlowArguments(linkConnectionLoop.userName, requestedLink)

        // Each result type is handled on its own, and only ClientConnection leaves the loop
        // running.
        when (val connectable = ConnectionFlow.connect(arguments)) {
          is ConnectionAccepted -> {
            LinkConnectionLoop.logger.info(
              TrackerStrings.decode(476382644, -476400292) +
              ConnectionService.Companion.getInstance().getConnection().V()
            )
            // The loop ends after an accepted connection has been logged with its service
            // connection.
            linkConnectionLoop.terminate()
          }

          is ConnectionError -> {
            LinkConnectionLoop.logger.error(TrackerStrings.decode(476382643, -476399042) + requestedLink)
            linkConnectionLoop.terminate()
          }

          is VersionMismatch -> {
            LinkConnectionLoop.logger.error(
              TrackerStrings.decode(476382642, 476398469) + connectable.expectedBuild +
              TrackerStrings.decode(476382641, 476412036) + connectable.actualBuild
            )
            linkConnectionLoop.terminate()
          }

          is ClientConnection -> {
            LinkConnectionLoop.logger.info(TrackerStrings.decode(476382640, 476392626))
            // This flow is shared with the launched job and stored in the process, which lets a
            // later request retarget the running connection.
            val urlFlow = MutableStateFlow(ConnectionSettings(requestedLink))
            val loop: LinkConnectionLoop =
                    linkConnectionLoop
            val connectionResult: Connectable =
                    connectable
            // The job is launched in the caller's scope, so cancelling that scope also stops the
            // connection.
            val connectionProcess = LinkConnectionLoop.ConnectionProcess(
              urlFlow,
              scope.launch(CoroutineName(TrackerStrings.decode(476382655, 476397988))) {
                // A null checker means there is no alive monitor, and the workspace check below is
                // then skipped.
                val aliveChecker = loop.ClientAliveChecker(connectionResult)?.apply {
                  launch {
                    isAlive()
                  }
                }
                launch {
                  ConnectionService.ClientConnectingWatchdog()
                }
                // join waits only for the connect child, while the watchdog and alive-check
                // children keep running alongside it.
                launch {
                  ConnectionService.connect(urlFlow, connectionResult)
                }.join()
                // The loop is terminated only when the debug engine flow is still active, a
                // checker exists and the workspace is reported not alive.
                if (loop.DebugEngineTerminatedFlow.isActive) {
                  if (aliveChecker != null) {
                    if (!loop.WorkspaceAlive(aliveChecker)) {
                      loop.terminate()
                    }
                  }
                }
                // This runs once the connect step has returned, whether or not terminate was
                // called.
                loop.DebugEngineAliveWatchdog()
              },
            )
            // The process is recorded only after the job has been launched, so the next request
            // can see whether it is still active.
            lastConnection.element = connectionProcess
          }
        }
      }

      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(TrackerStrings.decode(476382647, 476387229))
        // Both branches clear the reference, so after a Disconnect no process is tracked, whatever
        // cancelAndJoin returned.
        if (lastConnection.element?.job?.cancelAndJoin() == null) {
          lastConnection.element = null
        }
        else {
          lastConnection.element = null
        }
      }
    }
  }
}

/**
 * Encoded string table of [ConnectionTrackerCollector]; each entry is decoded on first use and cached.
 */
private object TrackerStrings {
  /**
   * toInt keeps only the low 32 bits of the Long, and decode mixes both ids and seeds with this
   * value.
   */
  private val STRING_KEY = 19868042303569L.toInt()

  private val CHAR_MASKS = intArrayOf(76, 39, 117, 24, 54, 19, 5)

  private val SUBSTITUTION = intArrayOf(
    114, 144, 113, 212, 253, 225, 76, 177, 15, 64, 12, 90, 133, 119, 160, 53,
    234, 37, 111, 148, 147, 0, 31, 11, 108, 112, 107, 189, 134, 156, 163, 57,
    143, 193, 101, 179, 232, 62, 74, 215, 201, 184, 124, 202, 235, 28, 86, 206,
    94, 231, 161, 155, 98, 70, 142, 103, 240, 239, 146, 60, 85, 200, 45, 241,
    157, 49, 192, 96, 36, 58, 34, 21, 245, 4, 32, 207, 244, 71, 224, 120,
    136, 132, 247, 152, 118, 217, 110, 175, 171, 164, 236, 172, 43, 91, 116, 33,
    20, 252, 141, 226, 162, 198, 16, 187, 109, 95, 250, 229, 222, 40, 51, 87,
    24, 170, 38, 73, 63, 238, 242, 123, 69, 186, 150, 218, 61, 208, 140, 25,
    196, 154, 102, 99, 29, 223, 13, 138, 3, 183, 191, 6, 92, 104, 14, 131,
    125, 82, 213, 176, 248, 205, 182, 251, 173, 166, 169, 158, 210, 216, 83, 117,
    168, 18, 185, 135, 174, 129, 47, 88, 159, 10, 126, 1, 221, 167, 149, 22,
    26, 66, 188, 7, 254, 203, 35, 194, 54, 204, 42, 227, 23, 228, 230, 68,
    89, 30, 145, 153, 165, 190, 84, 195, 127, 79, 77, 9, 50, 81, 100, 44,
    27, 255, 39, 97, 65, 197, 72, 105, 2, 181, 56, 233, 243, 115, 78, 220,
    106, 209, 137, 5, 214, 52, 41, 178, 75, 151, 237, 199, 180, 48, 211, 17,
    128, 93, 249, 139, 59, 67, 246, 19, 46, 55, 122, 8, 80, 219, 130, 121,
  )

  /**
   * Both arrays have ten slots, so a decoded index has to fall in the range 0 to 9.
   */
  private val encoded = arrayOfNulls<String>(10)
  private val decoded = arrayOfNulls<String>(10)

  /**
   * Each chunk is XORed position by position with the part mask combined with CHAR_MASKS cycling
   * every seven characters. The character after a chunk gives the length of the next one.
   */
  init {
    // Two packed data parts; each chunk is prefixed by its length, the first length of a part is fixed.
    var count = 0
    var data = ""
    var length = data.length
    var chunkLength = 54
    var offset = -1
    var mask = 73
    var lastPart = false
    while (true) {
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      var position = 0
      do {
        chars[position] = (chars[position].code xor (mask xor CHAR_MASKS[position % 7])).toChar()
        position++
      } while (position < chars.size)
      encoded[count++] = String(chars).intern()
      offset += chunkLength
      // When the offset reaches the end of the data, the first part switches to the second one and
      // the second part stops the loop.
      if (offset < length) {
        chunkLength = data[offset].code
      }
      else if (lastPart) {
        break
      }
      else {
        lastPart = true
        data = ""
        length = data.length
        chunkLength = 15
        offset = -1
        mask = 96
      }
    }
  }

  fun decode(id: Int, seed: Int): String {
    // Only the low 16 bits of the mixed id are used as the slot index.
    val index = (id xor STRING_KEY xor 0xffff9de6.toInt()) and 0xffff
    val cached = decoded[index]
    if (cached != null) {
      return cached
    }
    val chars = encoded[index]!!.toCharArray()
    // The first encoded character, reduced to one byte, selects a shift from the table. Both keys
    // are then lowered by that shift.
    val shift = SUBSTITUTION[chars[0].code and 0xff]
    val mixed = seed xor STRING_KEY
    // Negative keys wrap into 0 to 255. For example, a low byte of 10 with a shift of 30 gives
    // -20, which becomes 236.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even positions use one key and odd positions use the other. After each character, that
    // position's key is rotated right by three bits within a byte and XORed with the decoded
    // character, so every output depends on all earlier ones.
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
    val result = String(chars).intern()
    // Caching means later calls with the same id return the stored string without decoding again,
    // whatever seed they pass.
    decoded[index] = result
    return result
  }
}
