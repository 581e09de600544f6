/*
 * Picks how each tool window is exposed to remote clients on the split backend, returning a
 * ToolWindowExtractorMode for a tool window id and a client session. getBackendToolWindowMode
 * checks several sources in a fixed order and ends with the built-in table in getDefaultMode,
 * which depends on the app session's role and on registry flags. Every id and key literal comes
 * from decodeString, which reads a pool that unpackStrings fills once when the object is
 * initialized.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  /**
   * A null id gives DISABLE. Otherwise the first source that answers wins, in this order: a
   * registry override, an extractor, the extension point, the factory type, and finally
   * getDefaultMode.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    val mode = if (id == null) {
      ToolWindowExtractorMode.DISABLE
    } else {
      getForcedMode(id) ?: run {
        val extractor = findViewModelExtractor(id, session)
        // return@run leaves only the lambda, so the found mode still passes through the controller
        // check below.
        if (extractor != null) return@run extractor.mode
        val ep = ToolWindowExtractorEP.EP_NAME.findFirstSafe {
          it.id == id
        }
        if (ep != null) return@run ep.mode
        when (findToolWindowFactory(id)) {
          is ViewModelToolWindowFactory -> ToolWindowExtractorMode.PER_CLIENT
          else -> getDefaultMode(id, session)
        }
      }
    }
    // Uses the project session's controller flag, while getDefaultMode looks at the app session. A
    // controller is given DISABLE instead of any mode whose isUnsupported is true.
    return if (session.isController && mode.isUnsupported) ToolWindowExtractorMode.DISABLE else mode!!
  }

  @Suppress("SpellCheckingInspection")
  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    when (id) {
      // These ids map to the same mode whatever role the session has.
      decodeString(-1785583767, -1785584017, 50524209676809) -> return ToolWindowExtractorMode.MIRROR
      decodeString(-1785583766, 1785580542, 50524209676809) -> return ToolWindowExtractorMode.MIRROR
      decodeString(-1785583765, -1785580125, 50524209676809) -> return ToolWindowExtractorMode.MIRROR
      decodeString(-1785583764, 1785590127, 50524209676809) -> return ToolWindowExtractorMode.MIRROR
      decodeString(-1785583763, -1785564756, 50524209676809) -> return ToolWindowExtractorMode.FALLBACK
      decodeString(-1785583762, 1785577663, 50524209676809) -> return ToolWindowExtractorMode.DISABLE
    }

    val appSession = session.appSession
    // For the controller every id returns inside this branch, and unlisted ids get
    // PROJECTOR_STEALING, so the final table is reached only by non-controller app sessions.
    if (appSession.isController) {
      return when (id) {
        decodeString(-1785583761, -1785578147, 50524209676809) -> {
          if (Registry.`is`(decodeString(-1785583776, -1785573008, 50524209676809))) {
            ToolWindowExtractorMode.PROJECTOR_INSTANCING
          }
          else {
            ToolWindowExtractorMode.PER_CLIENT
          }
        }

        // Each of these ids switches between two modes on a registry flag, or, for one id, on
        // BackendDebuggerHost.useLuxDebugger.
        decodeString(-1785583775, -1785568496, 50524209676809) -> when (Registry.`is`(decodeString(-1785583774, -1785568706, 50524209676809))) {
          true -> ToolWindowExtractorMode.PROJECTOR_STEALING
          false -> ToolWindowExtractorMode.MIRROR
        }

        decodeString(-1785583773, 1785571185, 50524209676809) -> when (BackendDebuggerHost.useLuxDebugger(appSession)) {
          true -> ToolWindowExtractorMode.PROJECTOR_STEALING
          false -> ToolWindowExtractorMode.FALLBACK
        }

        decodeString(-1785583772, 1785575585, 50524209676809) -> when (Registry.`is`(decodeString(-1785583771, -1785580795, 50524209676809))) {
          true -> ToolWindowExtractorMode.PROJECTOR_INSTANCING
          false -> ToolWindowExtractorMode.FALLBACK
        }

        else -> ToolWindowExtractorMode.PROJECTOR_STEALING
      }
    }
    else {
      when (id) {
        // When the flag is off, this id falls through to the final table.
        decodeString(-1785583770, 1785576048, 50524209676809) -> when (Registry.`is`(decodeString(-1785583769, 1785589131, 50524209676809))) {
          true -> return ToolWindowExtractorMode.MIRROR
          false -> {}
        }
      }
    }

    return when (id) {
      decodeString(-1785583752, 1785579633, 50524209676809) -> ToolWindowExtractorMode.MIRROR
      decodeString(-1785583751, 1785579953, 50524209676809) -> ToolWindowExtractorMode.PER_CLIENT
      decodeString(-1785583750, -1785569067, 50524209676809) -> ToolWindowExtractorMode.PER_CLIENT
      else -> ToolWindowExtractorMode.UNSUPPORTED
    }
  }

  @Suppress("SpellCheckingInspection")
  fun isSafeToolWindow(id: String): Boolean {
    // Exactly two ids give true, matched by plain string equality.
    return when (id) {
      decodeString(210564474, -210560078, 29966197379082) -> true
      decodeString(210564479, 210565059, 29966197379082) -> true
      else -> false
    }
  }

  /**
   * Parses entries of the form "id=MODE" separated by ';'. With "A=MIRROR; B = PER_CLIENT" and id
   * "B", the first entry is skipped and the second gives PER_CLIENT after trimming. An empty value
   * gives null.
   */
  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val value = Registry.stringValue(decodeString(-1173354193, -1173355111, 5157082377307))
    if (value.isEmpty()) return null
    return value.split(';').firstNotNullOfOrNull {
      // limit = 2 leaves any further '=' in the mode part. Entries without '=' are ignored.
      val split = it.split('=', limit = 2)
      if (split.size != 2) return@firstNotNullOfOrNull null
      val (idRegex, modeString) = split[0].trim() to split[1].trim()
      // The id is compared by exact equality, not as a pattern.
      if (id != idRegex) return@firstNotNullOfOrNull null
      return@firstNotNullOfOrNull try {
        // A name that matches no enum constant is logged and skipped, so a later entry for the
        // same id can still apply.
        ToolWindowExtractorMode.valueOf(modeString)
      } catch (e: IllegalArgumentException) {
        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
        null
      }
    }
  }

  @Suppress("SpellCheckingInspection")
  fun getSupportedToolWindowsList(): String {
    return if (PlatformUtils.isCLion() || PlatformUtils.isAppCode()) {
      SplitBackendBundle.message(decodeString(1132566884, 1132563697, 47473406098450))
    }
    else {
      SplitBackendBundle.message(decodeString(1132566891, -1132560773, 47473406098450))
    }
  }

  /**
   * Decodes the pooled string selected by [i] and caches the result.
   */
  @Suppress("RemoveRedundantQualifierName", "SpellCheckingInspection", "UPPER_BOUND_VIOLATED_BASED_ON_JAVA_ANNOTATIONS")
  private fun decodeString(i: Int, i1: Int, l: Long): String {
    // The slot is the low 16 bits of i xor the low int of l xor 9569. It must fall below 25, the
    // size of both string arrays.
    val i3 = (i xor l.toInt() xor 9569) and 65535
    if (decodedStrings[i3] == null) {
      val chars = encodedStrings[i3]!!.toCharArray()
      // The low byte of the first encoded character indexes DECODE_TABLE. An index past its end
      // yields 214.
      val initialKey = DECODE_TABLE.getOrElse((chars[0].code and 255)) { 214 }
      // Takes the low byte of i1 xor l minus the seed, wrapped into 0..255. A byte of 10 with a
      // seed of 200 gives 66. key2 uses the next byte.
      var key1 = ((i1 xor l.toInt()) and 255) - initialKey
      if (key1 < 0) key1 += 256
      var key2 = (((i1 xor l.toInt()) and 65535) ushr 8) - initialKey
      if (key2 < 0) key2 += 256
      for (i1 in chars.indices) {
        val ch = chars[i1]
        // Even positions use key1 and odd positions use key2. Each key is rotated right by 3
        // within a byte and mixed with the decoded character, so each output depends on the
        // earlier characters in its lane.
        if (i1 % 2 == 0) {
          chars[i1] = (ch.code xor key1).toChar()
          key1 = (key1 ushr 3 or (key1 shl 5) xor chars[i1].code) and 255
        }
        else {
          chars[i1] = (ch.code xor key2).toChar()
          key2 = (key2 ushr 3 or (key2 shl 5) xor chars[i1].code) and 255
        }
      }
      // Caching the interned result lets later calls for this slot skip decoding.
      decodedStrings[i3] = String(chars).intern()
    }
    return decodedStrings[i3]!!
  }

  // Splits each packed pool into length-prefixed chunks and unmasks every chunk with the pool's key
  private fun unpackStrings(): Array<String?> {
    val result = arrayOfNulls<String>(25)
    var count = 0
    for ((packed, firstLength, poolKey) in listOf(Triple("", 7, 31), Triple("", 49, 122))) {
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // The mask cycles through the seven POOL_KEYS by position, each combined with the pool's
          // key.
          chars[index] = (chars[index].code xor (poolKey xor POOL_KEYS[index % 7])).toChar()
        }
        result[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) break
        // After the first chunk, whose length comes from the triple, each length is the character
        // that follows the previous chunk.
        length = packed[offset].code
        offset++
      }
    }
    return result
  }

  private val DECODE_TABLE = intArrayOf(
    96, 250, 63, 21, 154, 136, 171, 94, 160, 6, 169, 182, 108, 104, 18, 200,
    190, 23, 13, 55, 43, 142, 224, 219, 189, 210, 9, 226, 86, 228, 153, 185,
    180, 39, 235, 251, 131, 179, 204, 206, 36, 128, 221, 49, 233, 32, 170, 78,
    50, 75, 116, 25, 138, 41, 53, 16, 60, 79, 14, 126, 83, 102, 245, 61,
    243, 11, 110, 117, 241, 229, 130, 4, 119, 144, 95, 52, 194, 17, 156, 252,
    238, 225, 223, 165, 208, 64, 178, 68, 195, 51, 213, 97, 100, 123, 57, 139,
    37, 93, 198, 163, 151, 152, 231, 149, 88, 240, 113, 146, 99, 22, 183, 77,
    0, 112, 80, 140, 76, 222, 29, 141, 30, 244, 199, 71, 246, 181, 92, 101,
    187, 114, 69, 82, 124, 135, 19, 10, 26, 173, 34, 227, 66, 155, 158, 122,
    196, 205, 216, 1, 133, 118, 85, 159, 48, 5, 27, 127, 150, 58, 192, 81,
    174, 98, 7, 145, 103, 143, 84, 193, 132, 247, 162, 70, 188, 87, 74, 42,
    197, 107, 2, 20, 31, 166, 184, 191, 129, 209, 161, 134, 89, 105, 168, 242,
    90, 167, 111, 172, 230, 220, 35, 72, 177, 186, 237, 232, 56, 33, 201, 73,
    202, 109, 62, 44, 236, 148, 157, 38, 176, 67, 203, 249, 3, 217, 255, 106,
    47, 164, 125, 28, 24, 8, 175, 137, 46, 54, 121, 207, 59, 40, 120, 115,
    65, 215, 147, 248, 211, 212, 253, 15, 12, 45, 218, 254, 91, 234, 239
  )
  private val POOL_KEYS = intArrayOf(79, 3, 35, 77, 67, 110, 25)
  /**
   * Initializers run in declaration order, so POOL_KEYS must stay above this line for
   * unpackStrings to read it.
   */
  private val encodedStrings: Array<String?> = unpackStrings()
  private val decodedStrings = arrayOfNulls<String>(25)
}
