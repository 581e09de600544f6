/*
 * Holds the reactive UI state of a port forwarding tab: three per-kind viewable lists of forwarded
 * ports, plus properties for selection, remote mode, unsaved changes and input errors. Each port
 * goes into the reverse, direct or exposed list according to its runtime type. Any change to one
 * of those lists rebuilds allForwardedPorts as their concatenation in reverse, direct, exposed
 * order. removeForwardedPortAt addresses ports by their position in that same combined order. The
 * companion object supplies the text of the exception raised for an unsupported port type.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

data class PortForwardingTabState(
  var isSaving: Boolean = false,
  val hasPorts: Property<Boolean> = Property(false),
  val selectedPort: Property<ForwardedPortUiData?> = Property(null),
  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val isRemote: Property<Boolean> = Property(false),
  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true)

) {
  /**
   * The order of this list fixes both the index mapping in removeForwardedPortAt and the order of
   * allForwardedPorts, so it must stay the same as the order of the addAll calls in
   * updateAllForwardedPortsList.
   */
  val allListsForForwardedPorts: List<ViewableList<ForwardedPortUiData>> =
    listOf(
      reverseForwardPorts,
      directForwardPorts,
      exposedPorts
    )

  init {
    allListsForForwardedPorts.forEach {
      // The subscriptions use Lifetime.Eternal, so they live as long as this object. Every add or
      // remove in any of the three lists triggers a full rebuild.
      it.advise(Lifetime.Eternal) {
        updateAllForwardedPortsList()
      }
    }
  }

  /**
   * Walks the lists in combined order, subtracting each list's size from the index. For example,
   * with sizes 2, 3 and 1 and index 4, the first list leaves 2, and since 2 is less than 3 the
   * third element of directForwardPorts is removed. An index at or past the total size returns
   * null.
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var leftIndex = index
    allListsForForwardedPorts.forEach { list ->
      if (leftIndex < list.size) {
        return list.removeAt(leftIndex)
      }
      leftIndex -= list.size
    }
    return null
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).add(portData)
  }

  /**
   * Ports are added one at a time, so adding n ports causes n separate list changes and n rebuilds
   * of allForwardedPorts.
   */
  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    portsData.forEach { addForwardedPort(it) }
  }

  fun removeForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).remove(portData)
  }

  private fun findTargetForwardedPortsList(
    portUiData: ForwardedPortUiData,
  ): ViewableList<ForwardedPortUiData> {
    // The is-checks run in order, so a type matching more than one branch lands in the first. Any
    // other subtype throws, with a message built from a table entry followed by the class's simple
    // name.
    return when (portUiData) {
      is ForwardedReversePortUiData -> reverseForwardPorts
      is ForwardedExposedPortUiData -> exposedPorts
      is ForwardedDirectPortUiData -> directForwardPorts
      else -> throw IllegalStateException(
        decryptString(-2088377890, -2088397802, 2088392070) + portUiData::class.java.simpleName
      )
    }
  }

  /**
   * Clearing and re-adding, rather than patching, means observers of allForwardedPorts see a clear
   * followed by additions on every change.
   */
  private fun updateAllForwardedPortsList() {
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }

  companion object {
    // Per-position keys used when unpacking the chunked string table.
    private val CHUNK_KEYS = intArrayOf(108, 117, 109, 87, 21, 66, 65)

    // Substitution table indexed by the first character of an encoded string.
    private val KEY_TABLE = intArrayOf(
      36, 22, 231, 173, 237, 254, 176, 142, 20, 182,
      164, 198, 255, 88, 51, 177, 137, 17, 128, 238,
      135, 98, 222, 101, 85, 10, 104, 52, 202, 8,
      200, 46, 33, 152, 109, 226, 156, 70, 1, 207,
      239, 211, 81, 199, 188, 246, 172, 165, 86, 243,
      2, 149, 139, 143, 23, 107, 34, 127, 25, 183,
      75, 145, 168, 144, 122, 113, 43, 114, 15, 91,
      9, 83, 155, 73, 244, 5, 192, 56, 60, 218,
      201, 151, 120, 14, 102, 216, 195, 55, 138, 53,
      63, 71, 45, 191, 230, 12, 77, 217, 7, 232,
      189, 162, 66, 97, 87, 19, 185, 225, 229, 42,
      32, 117, 64, 72, 105, 210, 194, 27, 49, 74,
      158, 54, 35, 130, 78, 249, 236, 115, 6, 112,
      57, 58, 205, 184, 108, 160, 163, 180, 167, 68,
      21, 179, 203, 136, 84, 131, 94, 119, 190, 147,
      140, 24, 76, 233, 209, 123, 186, 26, 31, 50,
      80, 157, 110, 240, 245, 166, 223, 16, 153, 96,
      193, 28, 18, 95, 148, 41, 206, 154, 39, 247,
      175, 215, 150, 13, 159, 38, 59, 252, 174, 93,
      196, 242, 234, 134, 227, 0, 133, 146, 248, 132,
      219, 213, 100, 3, 129, 30, 62, 89, 118, 224,
      90, 67, 126, 181, 106, 92, 212, 197, 187, 250,
      214, 111, 251, 125, 141, 61, 44, 220, 4, 204,
      208, 65, 99, 178, 235, 103, 170, 171, 241, 69,
      11, 124, 228, 47, 82, 121, 169, 161, 116, 221,
      79, 48, 253, 37, 40, 29
    )

    /**
     * Both arrays have 34 slots and are indexed by the same slot. decryptedStrings caches the
     * decoded form of the entry at that slot in encryptedStrings.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the string table: each part is a sequence of chunks, every chunk
    // after the first is preceded by a character holding its length.
    init {
      val strings = arrayOfNulls<String>(34)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 8
      var keyBase = 56
      var inSecondPart = false
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // Each character is xored with keyBase combined with a per-position key that cycles
          // through the seven CHUNK_KEYS.
          chars[j] = (chars[j].code xor (keyBase xor CHUNK_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // The character after each chunk gives the next chunk's length. When the data runs out,
          // the loop switches once to the second part with a new length and key base, and stops
          // after that part.
          chunkLength = data[position].code
          continue
        }
        if (inSecondPart) break
        data = ""
        dataLength = "".length
        chunkLength = 19
        keyBase = 117
        inSecondPart = true
        position = -1
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(34)
    }

    // Decodes an entry of the string table on first use and caches the result.
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index xor seed xor a constant, and it must be below 34 for
      // the array lookups to succeed.
      val slot = (index xor seed xor 0xffffb455.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // Both starting keys are lowered by a table value chosen by the first encoded character
        // and wrapped back into the range 0 to 255.
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (n in chars.indices) {
          if (n % 2 == 0) {
            chars[n] = (chars[n].code xor evenKey).toChar()
            // Even and odd positions each keep their own rolling key, rotated right by 3 within a
            // byte and xored with the character just decoded, so each output character depends on
            // the earlier ones.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[n].code) and 0xff
          } else {
            chars[n] = (chars[n].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[n].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

}
