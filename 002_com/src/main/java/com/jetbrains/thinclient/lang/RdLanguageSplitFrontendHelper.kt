/*
 * Merges module and extension-point information that the backend reports over RPC with what the
 * frontend collects from its own plugin descriptor, producing one ModulesInfo.
 * collectAllModulesInfo classifies each module name by which side reports it and flags whether
 * each extension may run in that module type. It also filters the missing mandatory extensions.
 * Its exception text comes from decodeString, which reads encodedStrings (filled once in init) and
 * caches results in decodedStrings.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

internal object RdLanguageSplitFrontendHelper {
  // Encoded message chunks, unpacked once when the object is initialized
  private val encodedStrings: Array<String?>
  // Lazily decoded messages, indexed like encodedStrings
  private val decodedStrings = arrayOfNulls<String>(3)

  /**
   * Has one entry per byte value. decodeString indexes it with the low byte of a message's first
   * character and subtracts that entry from both starting keys.
   */
  private val SHIFT_TABLE = intArrayOf(
    218, 193, 33, 167, 72, 187, 145, 117, 60, 241, 127, 242, 98, 206, 66, 21,
    202, 244, 252, 212, 163, 91, 246, 223, 1, 9, 227, 144, 17, 160, 94, 245,
    162, 181, 195, 54, 156, 81, 75, 132, 208, 216, 115, 243, 23, 197, 135, 159,
    147, 221, 13, 55, 186, 53, 233, 63, 154, 109, 118, 69, 150, 99, 96, 20,
    0, 237, 164, 174, 106, 39, 180, 128, 16, 84, 47, 42, 35, 125, 40, 2,
    3, 178, 184, 255, 122, 83, 119, 143, 199, 113, 67, 15, 170, 205, 149, 46,
    138, 248, 172, 217, 130, 103, 124, 134, 161, 26, 209, 220, 203, 228, 131, 102,
    238, 176, 173, 171, 253, 152, 196, 222, 194, 250, 104, 189, 105, 76, 85, 49,
    86, 11, 114, 22, 4, 224, 140, 235, 108, 73, 142, 18, 177, 239, 34, 80,
    249, 7, 153, 71, 27, 90, 247, 37, 139, 36, 24, 87, 31, 207, 155, 141,
    230, 254, 25, 168, 165, 77, 191, 112, 229, 123, 204, 214, 12, 43, 29, 157,
    59, 198, 70, 192, 225, 62, 19, 101, 201, 58, 44, 148, 51, 50, 121, 52,
    116, 14, 45, 182, 219, 129, 179, 56, 79, 38, 92, 10, 6, 68, 88, 200,
    78, 32, 89, 188, 137, 5, 110, 30, 97, 95, 185, 231, 48, 211, 82, 175,
    190, 169, 8, 234, 226, 151, 213, 183, 240, 215, 111, 100, 232, 236, 210, 126,
    74, 28, 93, 41, 120, 166, 136, 61, 146, 107, 251, 57, 65, 64, 158, 133)

  init {
    val pool = ""
    val poolLength = pool.length
    val unpacked = arrayOfNulls<String>(3)
    var count = 0
    var chunkLength = 8
    // offset starts at -1 because each pass increments it first: this lands on 0 for the first
    // chunk, and for later chunks it steps past the length-prefix character.
    var offset = -1
    while (true) {
      offset++
      val chars = pool.substring(offset, offset + chunkLength).toCharArray()
      var pos = 0
      do {
        // The mask cycles through seven values by position and is XORed with 73 before use, so how
        // a character is unpacked depends on its place in the chunk.
        val mask = when (pos % 7) {
          0 -> 8
          1 -> 113
          2 -> 80
          3 -> 91
          4 -> 35
          5 -> 101
          else -> 57
        }
        chars[pos] = (chars[pos].code xor (73 xor mask)).toChar()
        pos++
      } while (pos < chars.size)
      unpacked[count++] = String(chars).intern()
      // After this step offset points at the next chunk's length-prefix character, or at or past
      // the end of the pool.
      offset += chunkLength
      if (offset < poolLength) {
        // each following chunk is prefixed by its length
        chunkLength = pool[offset].code
      } else {
        break
      }
    }
    encodedStrings = unpacked
  }

  @Suppress("SSBasedInspection")
  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor,
                                    backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    val rpc = RdLanguageSplitRpc.getInstance()
    val backendModulesInfo = rpc.getModulesInfo(backendPluginId)
    // The frontend side is collected locally and tagged FE, while the backend side is fetched
    // through the suspending RPC call above.
    val frontendModulesInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val modulesInfos = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()
    // associateBy keeps the last entry for a repeated module name, so duplicates within one side
    // collapse to one.
    val backendModuleInfos = backendModulesInfo.modules.associateBy { it.moduleName }
    val frontendModuleInfos = frontendModulesInfo.modules.associateBy { it.moduleName }
    // The union keeps backend names first, in their original order, followed by names that only
    // the frontend reports.
    for (moduleName in backendModuleInfos.keys + frontendModuleInfos.keys) {
      // A name reported by both sides becomes COMMON, otherwise it is BE or FE for the single side
      // that reports it.
      val moduleType = when {
        moduleName in backendModuleInfos && moduleName in frontendModuleInfos -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
        moduleName in backendModuleInfos -> RdLanguageSplitHelper.Companion.ModuleType.BE
        moduleName in frontendModuleInfos -> RdLanguageSplitHelper.Companion.ModuleType.FE
        else -> {
          val key = 137698733494419L.toInt()
          throw IllegalStateException(decodeString(-2081995650, 2082009298, key) + moduleName +
                                      decodeString(-2081995649, 2081993906, key))
        }
      }

      // The name comes from the union of both key sets, so one lookup finds it. When both sides
      // report it, the backend entry wins.
      val moduleInfo = (backendModuleInfos[moduleName] ?: frontendModuleInfos[moduleName])!!

      // The third field records whether the extension's whereItRuns allows the module type just
      // computed.
      val eps = moduleInfo.extensions.map { ep ->
        RdLanguageSplitHelper.Companion.ExtensionInfo(
          ep.epName,
          ep.whereItRuns,
          ep.whereItRuns.allowedTypes.contains(moduleType),
          ep.severity,
          ep.implementationList)
      }
      modulesInfos.add(RdLanguageSplitHelper.Companion.ModuleInfo(moduleName, moduleType, eps))
    }

    val missingExtensions = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()
    val backendMissingExtensions = backendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontendMissingExtensions = frontendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    for (epName in backendMissingExtensions.keys + frontendMissingExtensions.keys) {
      val ep = backendMissingExtensions[epName] ?: frontendMissingExtensions[epName]!!
      // A COMMON extension counts as missing only when both sides miss it. Any other missing
      // extension is kept even if only one side reports it.
      if (ep.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON || (epName in backendMissingExtensions && epName in frontendMissingExtensions)) {
        missingExtensions.add(ep)
      }
    }


    return RdLanguageSplitHelper.Companion.ModulesInfo(modulesInfos, missingExtensions)
  }

  private fun decodeString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits form the slot, which must fall in 0..2 to index the three-element
    // arrays.
    val slot = (id xor key xor 0xffffd4ed.toInt()) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Each key is wrapped into 0..255. For example, a low byte of 16 with a shift of 40 gives
      // -24, which becomes 232.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key starts from the second byte of mixed, reduced by the same shift.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by 3 within a byte, then the just-decoded character is folded
          // in, so each key depends on all earlier output at that parity. For example, 232 rotates
          // to 29.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The interned result is cached, so each slot is decoded at most once.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}
