/*
 * Registers two backend handlers on the quick documentation protocol model, one starting a quick
 * doc session and one computing a hover tooltip at an offset. Each handler finds the client's own
 * remote editor and its PSI file, and returns an immediate null result if either is missing.
 * Otherwise it runs the host computation as a non-blocking read action in smart mode with
 * documents committed. It completes a pending RdTask on the UI thread. Log text comes from
 * EncodedStrings, which decodes and caches entries on demand.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.psi.PsiDocumentManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost

private val logger = logger<SessionEndpointSetup>()

internal class SessionEndpointSetup(private val host: BackendEditorMouseHoverPopupHost) {
  fun setup() {
    host.session.protocolModel.quickDocHostModel.apply {
      // The request is destructured into editor id and target element pointer id; the returned
      // task is filled in later, when the read action finishes.
      startQuickDocSession.set { lifetime, (editorId, targetElementPointerId) ->
        val result = RdTask<QuickDocSession?>()

        val editor = BackendEditorHost.getInstance(host.session.appSession).tryGetOwnRemoteEditor(editorId)
                     ?: return@set RdTask.fromResult(null)

        val psi = PsiDocumentManager.getInstance(host.project).getPsiFile(editor.document)
                  ?: return@set RdTask.fromResult(null)

        // The computation is dropped if the request lifetime ends or the PSI file becomes invalid,
        // and its result reaches the task only through finishOnUiThread.
        ReadAction.nonBlocking<QuickDocSession?> {
          val start = System.currentTimeMillis()
          val session = host.getQuickDocSession(editor, editorId, targetElementPointerId)
          val finish = System.currentTimeMillis()
          // Debug output appends the elapsed milliseconds to a decoded message prefix.
          logger.debug(EncodedStrings.decode(-1519232370 + 34813, 1519232370 - 12849, 10090397397894L.toInt()) + (finish - start))
          session
        }
          .withDocumentsCommitted(host.project)
          .expireWith(lifetime.createNestedDisposable())
          .expireWhen { !psi.isValid }
          .inSmartMode(host.project)
          .finishOnUiThread(ModalityState.defaultModalityState()) { result.set(it) }
          .submit(AppExecutorUtil.getAppExecutorService())

        return@set result
      }

      calcHoverTooltip.set(null) { lifetime, request ->
        val result = RdTask<HoverTooltip?>()

        val editor = BackendEditorHost.getInstance(host.session.appSession).tryGetOwnRemoteEditor(request.editorId)
                     ?: return@set RdTask.fromResult(null)

        val file = PsiDocumentManager.getInstance(host.project).getPsiFile(editor.document) ?: return@set RdTask.fromResult(null)

        ReadAction.nonBlocking<HoverTooltip?> {
          val start = System.currentTimeMillis()
          val tooltip = host.getHoverTooltip(editor, file, request.offset)
          val finish = System.currentTimeMillis()
          logger.debug(EncodedStrings.decode(1169537610 - 37220, -1169537610 + 30200, 3860006091240L.toInt()) + (finish - start))
          tooltip
        }
          .withDocumentsCommitted(host.project)
          .expireWith(lifetime.createNestedDisposable())
          .expireWhen { !file.isValid }
          .inSmartMode(host.project)
          .finishOnUiThread(ModalityState.defaultModalityState()) { tooltip -> result.set(tooltip) }
          .submit(AppExecutorUtil.getAppExecutorService())

        return@set result
      }
    }
  }
}

// Message table kept in encoded form; each slot is decoded once on first request and cached.
private object EncodedStrings {
  /**
   * Table of 256 entries, indexed by the low byte of the first encoded character in decode to
   * obtain a shift applied to both keys.
   */
  private val KEYS = intArrayOf(
    121, 243, 204, 30, 124, 127, 242, 28, 201, 103, 214, 38, 27, 218, 213, 10,
    221, 219, 91, 196, 85, 163, 111, 254, 132, 11, 48, 195, 149, 32, 74, 79,
    37, 47, 9, 175, 12, 173, 216, 17, 93, 236, 118, 81, 249, 232, 106, 222,
    50, 84, 107, 104, 182, 229, 139, 58, 62, 97, 143, 114, 142, 191, 112, 99,
    183, 220, 75, 68, 146, 87, 69, 227, 217, 122, 4, 60, 186, 73, 65, 140,
    206, 147, 234, 252, 205, 223, 231, 2, 161, 102, 169, 189, 184, 115, 150, 59,
    42, 83, 156, 14, 158, 165, 61, 187, 192, 96, 33, 154, 71, 6, 137, 105,
    226, 5, 215, 109, 181, 255, 39, 116, 40, 34, 178, 22, 193, 45, 164, 13,
    224, 119, 101, 128, 240, 202, 144, 24, 251, 72, 53, 92, 54, 138, 3, 43,
    151, 0, 19, 250, 18, 89, 148, 230, 8, 80, 82, 31, 188, 145, 238, 55,
    176, 56, 167, 172, 190, 129, 23, 94, 228, 194, 170, 200, 26, 210, 199, 90,
    108, 239, 15, 57, 207, 134, 41, 153, 86, 248, 7, 174, 131, 135, 64, 46,
    51, 180, 126, 159, 123, 179, 198, 70, 130, 95, 241, 21, 225, 203, 25, 160,
    141, 16, 253, 49, 98, 177, 245, 20, 185, 157, 125, 152, 197, 44, 100, 155,
    211, 35, 247, 168, 29, 88, 77, 171, 113, 67, 76, 117, 244, 133, 120, 235,
    136, 233, 110, 212, 66, 78, 63, 1, 246, 208, 237, 36, 209, 162, 52, 166,
  )

  private val encoded: Array<String?>
  private val decoded = arrayOfNulls<String>(3)

  /**
   * Splits the packed data into consecutive chunks: the first is 47 characters long ('/'.code),
   * and each later chunk's length is the code of the character just before it, which is itself
   * skipped.
   */
  init {
    val data = ""
    val result = arrayOfNulls<String>(3)
    var count = 0
    var chunkLength = '/'.code
    var position = -1
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // The mask cycles every 7 characters and each character is XORed with 56 xor mask; for
        // index 8, index % 7 is 1, giving 56 xor 27 = 35.
        val mask = when (index % 7) {
          0 -> 73
          1 -> 27
          2 -> 63
          3 -> 59
          4 -> 57
          5 -> 10
          else -> 2
        }
        chars[index] = (chars[index].code xor (56 xor mask)).toChar()
        index++
      } while (index < chars.size)
      result[count++] = String(chars).intern()
      position += chunkLength
      if (position >= data.length) break
      chunkLength = data[position].code
    }
    encoded = result
  }

  fun decode(selector: Int, seed: Int, salt: Int): String {
    // Only the low 16 bits of the combined value pick the slot, which must fall within the
    // three-entry arrays.
    val slot = (selector xor salt xor 0xffff910c.toInt()) and 0xffff
    decoded[slot]?.let { return it }
    val chars = encoded[slot]!!.toCharArray()
    // The first encoded character's low byte indexes KEYS, giving a shift subtracted from both
    // starting keys.
    val shift = KEYS[chars[0].code and 0xff]
    val mixed = seed xor salt
    // Starting keys come from the low and second bytes of seed xor salt, wrapped into 0..255; for
    // example mixed 0x1234 with shift 0x40 gives evenKey 52-64 = -12, so 244, and oddKey 18-64 =
    // -46, so 210.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate running keys; after each character its key is rotated
    // right by 3 within 8 bits and XORed with the new character, so each output depends on earlier
    // characters of the same parity.
    for (index in chars.indices) {
      if (index % 2 == 0) {
        chars[index] = (chars[index].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
      }
      else {
        chars[index] = (chars[index].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
      }
    }
    val value = String(chars).intern()
    // Cached so later calls for the same slot return the stored string directly.
    decoded[slot] = value
    return value
  }
}
