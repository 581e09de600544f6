/*
 * Lets the thin client's project view act as a drag source. Selected project-view nodes become a
 * drag payload holding the first node's name and the nodes' ids, and the drag label is either that
 * name or a bundle message built from a local file list. When a project-view drag ends with no
 * Swing target accepting it, and the pointer is outside the tree's root pane, a copy request for
 * those ids toward the client file system is launched on the pane's binding lifetime and scheduled
 * on the backend. Bundle message keys are held encoded in the companion object, decoded lazily and
 * cached by index.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDClientSource(pane) {
  /**
   * Accepts a drag whenever anything is selected, of any type; startDragging applies the stricter
   * node-and-id check, so it can still yield null after this returns true.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    val selectedElements = pane.selectedUserObjects
    return selectedElements.any()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val selectedElements = pane.selectedUserObjects.filterIsInstance<ThinClientProjectViewNode>()
    if (selectedElements.isEmpty()) {
      return null
    }

    // The label comes from the first node even if that node has no id; with nodes A (id null) and
    // B (id 7) the payload is named A but carries only [7].
    val firstFileName = selectedElements.first().name
    val ids = selectedElements.mapNotNull { it.id }
    // Returning null when no node has an id drops the drag, so a payload never carries an empty id
    // list.
    return if (ids.any()) DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(firstFileName, ids)) else null
  }

  protected override fun getName(bean: DnDDragStartBean): @Nls String? {
    // Any other attached object type gets no name.
    return when (val attachedObject = bean.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> attachedObject.name
      is ThinClientDndAttachedObject.LocalFiles -> getCopiedFileName(attachedObject)
      else -> null
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null) return
    if (dropEvent == null) return
    // Only an unsuccessful drop is handled here; a successful one means some target already dealt
    // with the items.
    if (dropEvent.getDropSuccess()) return
    val dndProjectObjects = dragEvent.attachedObject as? ThinClientDndAttachedObject.ProjectViewItems ?: return

    // Runs on the EDT because it reads Swing geometry, and in the binding lifetime's scope so the
    // work is tied to the pane's binding.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val location = dropEvent.location ?: return@launch
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch

      // Converts the point in place from screen to root-pane coordinates, so the contains check
      // below compares like with like.
      SwingUtilities.convertPointFromScreen(location, rootPane)

      // A drop inside the IDE window is left alone; only a drop outside it is treated as a drop
      // onto the client file system.
      if (rootPane.contains(location)) return@launch

      val action = createProjectViewToClientFsDndRequest(dndProjectObjects)
      // The backend scheduling call runs off the EDT on the default dispatcher.
      withContext(Dispatchers.Default) {
        action.scheduleRunDndActionOnBackend(pane)
      }
    }
  }

  /**
   * Builds a copy request with no ordering, passing the ids through as given.
   */
  internal fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction = DndFileFromBackendToClientFs(
    source.ids,
    RdDndActionType.Copy,
    RdDndOrderType.None,
  )

  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): @Nls String? {
    val seed = 107428625863822L
    val transferable = data.filesTransferable
    val filesFlavor = DataFlavor.javaFileListFlavor
    // A null transferable, a missing file-list flavor, a payload that is not a list or either
    // transfer exception all end as null, which the empty branch below handles.
    val copiedFiles = try {
      if (transferable != null && transferable.isDataFlavorSupported(filesFlavor)) transferable.getTransferData(filesFlavor) as? List<*> else null
    }
    catch (e: UnsupportedFlavorException) {
      null
    }
    catch (e: IOException) {
      null
    }
    // With no file to name, a message without arguments is used.
    if (copiedFiles.isNullOrEmpty()) {
      return PlatformFrontendSplitBundle.message(decodeString(-1391110778, 1391119175, seed.toInt()))
    }
    // Passes the first file's name and how many others follow, so three dropped files give that
    // name and 2.
    val firstFile = copiedFiles.first() as File
    return PlatformFrontendSplitBundle.message(decodeString(-1391110775, -1391128001, seed.toInt()), firstFile.name, copiedFiles.size - 1)
  }

  // Strings are kept in encoded form; each entry is decoded on first use and cached
  private companion object {
    /**
     * Filled once by init from chunked data; its indices line up with decodedStrings.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded entries, null until decodeString first asks for that index.
     */
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 4
      var position = -1
      var key = 51
      var lastPart = false
      // Each pass takes one chunk, unmasks it and stores it. The first chunk's length is fixed at
      // 4, and later lengths are read from the char just before each chunk. Once a block is used
      // up, the loop switches once to a second block with its own first length and key, then
      // stops.
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each char is XORed with the block key combined with a mask that cycles every seven
          // positions.
          chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // the next chunk's length precedes it in the data
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        data = ""
        dataLength = data.length
        chunkLength = ')'.code
        position = -1
        key = 70
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    /**
     * index % 7 only yields 0 to 6, so the else branch stands for 6.
     */
    private fun chunkMask(value: Int): Int = when (value) {
      0 -> 46
      1 -> 51
      2 -> 44
      3 -> 35
      4 -> 38
      5 -> 51
      else -> 56
    }

    /**
     * Maps a selector to a table slot, decodes that slot once and returns the cached interned
     * string on later calls.
     */
    fun decodeString(selector: Int, key: Int, seed: Int): String {
      // Masking to 16 bits keeps the index non-negative; it must still be below 10 or the array
      // access throws.
      val index = (selector xor seed xor 0x10f) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first stored char, reduced to a byte and passed through permute, gives the shift
        // taken off both starting keys.
        val shift = permute(chars[0].code and 0xff)
        val mixed = key xor seed
        // The start keys are the low and high bytes of key xor seed minus the shift, wrapped into
        // 0..255; a low byte of 10 and a shift of 30 give -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions run separate rolling keys. After each char the key is rotated
        // right by 3 within 8 bits and XORed with the decoded char, so each output depends on
        // every earlier one at that parity; with key 16 and decoded char 97, (2 or 512) xor 97
        // masked to 0xff gives 99.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored so later calls for this index skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Fixed byte substitution; the caller masks its input to 0xff, so the else branch stands for
     * 255.
     */
    private fun permute(value: Int): Int = when (value) {
      0 -> 81
      1 -> 130
      2 -> 54
      3 -> 209
      4 -> 38
      5 -> 207
      6 -> 67
      7 -> 14
      8 -> 202
      9 -> 240
      10 -> 183
      11 -> 80
      12 -> 59
      13 -> 26
      14 -> 192
      15 -> 222
      16 -> 55
      17 -> 83
      18 -> 44
      19 -> 169
      20 -> 77
      21 -> 228
      22 -> 24
      23 -> 243
      24 -> 123
      25 -> 129
      26 -> 235
      27 -> 197
      28 -> 194
      29 -> 231
      30 -> 73
      31 -> 98
      32 -> 140
      33 -> 79
      34 -> 206
      35 -> 106
      36 -> 21
      37 -> 115
      38 -> 75
      39 -> 242
      40 -> 122
      41 -> 216
      42 -> 201
      43 -> 17
      44 -> 133
      45 -> 230
      46 -> 205
      47 -> 15
      48 -> 135
      49 -> 48
      50 -> 114
      51 -> 112
      52 -> 155
      53 -> 171
      54 -> 53
      55 -> 3
      56 -> 193
      57 -> 175
      58 -> 185
      59 -> 186
      60 -> 101
      61 -> 244
      62 -> 66
      63 -> 62
      64 -> 232
      65 -> 111
      66 -> 164
      67 -> 34
      68 -> 97
      69 -> 168
      70 -> 31
      71 -> 195
      72 -> 173
      73 -> 136
      74 -> 149
      75 -> 50
      76 -> 238
      77 -> 125
      78 -> 146
      79 -> 134
      80 -> 47
      81 -> 176
      82 -> 142
      83 -> 217
      84 -> 220
      85 -> 188
      86 -> 78
      87 -> 93
      88 -> 236
      89 -> 69
      90 -> 211
      91 -> 52
      92 -> 45
      93 -> 126
      94 -> 241
      95 -> 239
      96 -> 107
      97 -> 198
      98 -> 151
      99 -> 167
      100 -> 64
      101 -> 179
      102 -> 203
      103 -> 132
      104 -> 245
      105 -> 9
      106 -> 49
      107 -> 141
      108 -> 87
      109 -> 172
      110 -> 144
      111 -> 223
      112 -> 58
      113 -> 63
      114 -> 11
      115 -> 108
      116 -> 0
      117 -> 210
      118 -> 118
      119 -> 250
      120 -> 92
      121 -> 253
      122 -> 121
      123 -> 148
      124 -> 6
      125 -> 2
      126 -> 95
      127 -> 35
      128 -> 105
      129 -> 227
      130 -> 189
      131 -> 184
      132 -> 33
      133 -> 10
      134 -> 100
      135 -> 102
      136 -> 89
      137 -> 251
      138 -> 165
      139 -> 166
      140 -> 85
      141 -> 212
      142 -> 19
      143 -> 96
      144 -> 20
      145 -> 76
      146 -> 254
      147 -> 147
      148 -> 160
      149 -> 110
      150 -> 86
      151 -> 158
      152 -> 113
      153 -> 43
      154 -> 4
      155 -> 22
      156 -> 226
      157 -> 70
      158 -> 27
      159 -> 224
      160 -> 128
      161 -> 157
      162 -> 255
      163 -> 74
      164 -> 162
      165 -> 248
      166 -> 233
      167 -> 234
      168 -> 214
      169 -> 1
      170 -> 65
      171 -> 5
      172 -> 8
      173 -> 213
      174 -> 12
      175 -> 104
      176 -> 23
      177 -> 131
      178 -> 187
      179 -> 57
      180 -> 221
      181 -> 119
      182 -> 51
      183 -> 174
      184 -> 39
      185 -> 181
      186 -> 13
      187 -> 182
      188 -> 191
      189 -> 18
      190 -> 170
      191 -> 42
      192 -> 163
      193 -> 143
      194 -> 199
      195 -> 30
      196 -> 41
      197 -> 139
      198 -> 152
      199 -> 225
      200 -> 190
      201 -> 178
      202 -> 88
      203 -> 99
      204 -> 124
      205 -> 229
      206 -> 177
      207 -> 68
      208 -> 120
      209 -> 159
      210 -> 37
      211 -> 61
      212 -> 90
      213 -> 196
      214 -> 117
      215 -> 56
      216 -> 247
      217 -> 7
      218 -> 215
      219 -> 94
      220 -> 246
      221 -> 204
      222 -> 137
      223 -> 82
      224 -> 219
      225 -> 200
      226 -> 116
      227 -> 154
      228 -> 208
      229 -> 16
      230 -> 252
      231 -> 145
      232 -> 29
      233 -> 46
      234 -> 25
      235 -> 109
      236 -> 180
      237 -> 32
      238 -> 127
      239 -> 161
      240 -> 36
      241 -> 153
      242 -> 237
      243 -> 60
      244 -> 150
      245 -> 40
      246 -> 103
      247 -> 71
      248 -> 218
      249 -> 91
      250 -> 84
      251 -> 156
      252 -> 138
      253 -> 72
      254 -> 28
      else -> 249
    }
  }
}
