/*
 * Converts a NewItemSimplePopupPanel into a backend UI model: its Swing children are walked
 * depth-first, converted, and searched for the first text box and tree grid. Enter in the text
 * box, or a double click on the grid, runs the panel's applyAction. When the grid has at least two
 * top-level rows, Up and Down in the text box move the grid selection, and both controls are
 * stacked in a vertical grid. A companion object unpacks and caches the string constants the
 * converter reads.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // children is a lazy Sequence, so each filterIsInstance below runs the traversal and
    // conversion again; firstOrNull stops at the first match.
    val children = TreeTraverse.descendantsDfs(component as JComponent) { it.components.filterIsInstance<JComponent>().asSequence() }.map { it.toBeModel(trackOptions, lifetime).descendants() }.flatten()
    val textField = children.filterIsInstance<BeTextBox>().firstOrNull()
    textField?.validationStyle?.set(ValidationStyle.InnerBorder)

    val treeGrid = children.filterIsInstance<BeTreeGrid>().firstOrNull()

    // textBox is null when no text box was found, and then the when below can only yield null or
    // the grid.
    val textBox = textField?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
      component.applyAction.consume(null)
    }

    // With no grid, or a grid with zero or one top-level row, only the text box is shown; a null
    // result falls back to a message label.
    return (when {
      treeGrid == null -> textBox
      treeGrid.fakeRoot.children.isEmpty() -> textBox
      treeGrid.fakeRoot.children.size == 1 -> textBox
      else -> {
        // This returns from convert itself, so a grid without a text box skips the label fallback.
        if (textBox == null) return treeGrid
        // Auto-scroll to the selection keeps the line picked by the arrow keys visible.
        treeGrid.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
        // The lines are captured once as a list, so lines added to the grid later are not reached
        // by the arrow keys.
        val lines = treeGrid.descendantsOfType(BeTreeGridLine::class.java).toList()

        val textBox1 = textBox.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
          val indexOfFirst = lines.indexOfFirst { it.isSelected.value }
          // With nothing selected the key does nothing, rather than picking a line.
          if (indexOfFirst < 0) return@withCustomShortcut
          lines[indexOfFirst].isSelected.value = false
          val newSelectedIndex = if (indexOfFirst == 0) lines.size - 1 else indexOfFirst - 1
          lines[newSelectedIndex].isSelected.value = true
        }
        textBox1.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
          val indexOfFirst = lines.indexOfFirst { it.isSelected.value }
          if (indexOfFirst < 0) return@withCustomShortcut
          lines[indexOfFirst].isSelected.value = false
          val newSelectedIndex = if (indexOfFirst == lines.size - 1) 0 else indexOfFirst + 1
          lines[newSelectedIndex].isSelected.value = true
        }

        val selectable = treeGrid.withDoubleClick(lifetime) {
          component.applyAction.consume(null)
        }

        verticalGrid {
          row { textBox }
          row { selectable }
        }
      }
    }) ?: label(SplitBackendBundle.message(decodeString(1319350620 + 6302, 1319350620 + 16010, 9868515497604L.toInt())))
  }

  companion object {
    // Per-position masks used when unpacking the string table
    private val PACK_MASKS = intArrayOf(82, 102, 27, 87, 114, 60, 13)

    // Substitution table selecting the start offset from the first character of a packed string
    private val SHIFTS = intArrayOf(
      170, 91, 70, 9, 115, 42, 162, 121, 38, 186,
      158, 26, 166, 198, 250, 23, 78, 152, 31, 251,
      84, 181, 140, 254, 178, 36, 143, 138, 148, 249,
      76, 25, 183, 194, 107, 100, 161, 66, 41, 219,
      17, 59, 159, 113, 52, 81, 217, 128, 37, 43,
      173, 129, 20, 21, 53, 226, 123, 211, 244, 24,
      105, 147, 180, 225, 64, 2, 242, 218, 175, 228,
      233, 167, 144, 7, 104, 92, 165, 155, 156, 102,
      80, 168, 82, 119, 13, 46, 210, 29, 255, 0,
      200, 149, 97, 101, 232, 28, 69, 35, 68, 120,
      235, 108, 67, 79, 89, 191, 30, 39, 135, 188,
      3, 214, 54, 58, 252, 122, 189, 85, 247, 185,
      236, 48, 71, 197, 77, 56, 4, 19, 199, 14,
      109, 96, 209, 192, 184, 169, 124, 125, 8, 145,
      212, 176, 146, 190, 177, 65, 33, 241, 231, 12,
      5, 164, 237, 114, 60, 136, 73, 137, 16, 106,
      40, 63, 88, 216, 11, 10, 163, 27, 215, 72,
      253, 224, 131, 127, 204, 208, 93, 154, 201, 171,
      207, 62, 55, 111, 222, 245, 153, 103, 174, 130,
      117, 134, 112, 221, 110, 61, 95, 34, 47, 229,
      213, 203, 32, 139, 243, 83, 118, 246, 238, 141,
      133, 90, 202, 74, 227, 206, 240, 99, 187, 160,
      49, 151, 116, 193, 205, 142, 239, 126, 150, 179,
      94, 44, 50, 230, 86, 6, 172, 195, 51, 196,
      220, 18, 157, 182, 223, 248, 57, 132, 22, 45,
      87, 1, 15, 75, 98, 234
    )

    /**
     * Filled by init with the masked strings, one per slot, 11 in all.
     */
    private val packedStrings: Array<String?>
    /**
     * Cache of decoded strings; a slot stays null until decodeString first asks for it.
     */
    private val unpackedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(11)
      // unpack returns the next free slot, so the second call appends after the strings from the
      // first.
      val count = unpack("", 9, 39, strings, 0)
      unpack("", 2, 93, strings, count)
      packedStrings = strings
      unpackedStrings = arrayOfNulls(11)
    }

    // Splits a blob of length-prefixed chunks into strings, unmasking each chunk
    private fun unpack(blob: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        // The first chunk's length comes from firstLength; each later length is read from the
        // character just before that chunk.
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles with the position inside the chunk, so character 7 uses the same mask
          // as character 0.
          chars[j] = (chars[j].code xor (key xor PACK_MASKS[j % 7])).toChar()
        }
        out[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return count
        length = blob[pos].code
        pos++
      }
    }

    // Resolves a packed string constant by its encoded index, caching the result
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must be one of the 11 slots.
      val slot = (index xor key xor 0xffff9f7a.toInt()) and 0xffff
      if (unpackedStrings[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        // The first packed character's low byte picks the shift through SHIFTS.
        val shift = SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // A negative value is wrapped back into 0..255, so both keys stay within a byte.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions each use their own key. After each use, the key is rotated right
        // by 3 within a byte and XORed with the decoded character, so each character depends on
        // the earlier ones of the same parity. For example, key 1 rotates to 32, and XOR with 65
        // gives 97.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning and caching mean later calls with the same slot return the same String
        // instance.
        unpackedStrings[slot] = String(chars).intern()
      }
      return unpackedStrings[slot]!!
    }
  }
}
