/*
 * Collects the screen regions covered by two kinds of controls and then fills them with colours
 * whose RGB and alpha come from registry values. Be controls are components with a certain client
 * property or a BeControlsAccessibleJPanel, and Lux controls are LuxFrontendPanel components. The
 * caller passes components one at a time to handleComponent, together with their ancestor chain.
 * Each call adds or subtracts the component's visible rectangle, converted into drawComponent's
 * coordinates, in two Area accumulators. Trees, tables and lists outside marked controls are
 * checked through their cell renderers. Nothing clears the accumulators, so paint comes last;
 * registry keys and the property name come from a lazily decoded string table.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

internal class AreaPainter(val drawComponent: Component, val g: Graphics2D) {

  /**
   * Union of Be control regions minus any Lux panels nested inside them; paint fills it after the
   * Lux shape, so it is drawn on top.
   */
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of Lux panels that sit inside a Be control; paint strokes them in the opaque Be
   * colour.
   */
  private val beControlLine = GeneralPath()

  /**
   * The first element of parents is skipped, and the search takes the nearest remaining Be or Lux
   * ancestor. Subtractions only hold if that ancestor's area was added earlier, so ancestors must
   * be handled before their descendants.
   */
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    val parentComponent = parents.skip(1)
      .find {
        isLuxControl(it) || isBeControl(it)
      }
    val isCurrentComponentBeControl = isBeControl(component)
    val isCurrentComponentLuxControl = isLuxControl(component)
    val isParentComponentBeControl = isBeControl(parentComponent)
    val isParentComponentLuxControl = isLuxControl(parentComponent)

    // A control nested in a control of the same kind adds nothing, because the outer one already
    // covers it.
    if (isCurrentComponentBeControl && isParentComponentBeControl) return
    if (isCurrentComponentLuxControl && isParentComponentLuxControl) return

    if (isCurrentComponentBeControl) {
      val visibleRect = visibleBounds(component, drawComponent)
      beControlShape.add(Area(visibleRect))
      // Cuts a Be control out of its enclosing Lux area so the two fills do not overlap.
      if (isParentComponentLuxControl) {
        luxControlShape.subtract(Area(visibleRect))
      }
    }
    else if (isCurrentComponentLuxControl) {
      val visibleRect = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(visibleRect))
      if (isParentComponentBeControl) {
        beControlLine.append(visibleRect, false)
        beControlShape.subtract(Area(visibleRect))
      }
    }
    else if (isParentComponentLuxControl) {
      // A plain component directly under a Lux control punches a hole in both shapes. A plain
      // component under a Be control falls through every branch and changes nothing.
      val visibleRect = visibleBounds(component, drawComponent)
      luxControlShape.subtract(Area(visibleRect))
      beControlShape.subtract(Area(visibleRect))
    }
    else if (!isParentComponentBeControl) {
      handleRenderersIfNeeded(component)
    }
  }

  /**
   * The registry flag picks between sampling and per-cell mode. With the flag off, only the first
   * tree row, the first table row (all its columns) or the first list element is rendered.
   * handleRenderer then paints the whole component based on that sample. Renderers are fetched as
   * unselected and unfocused, and their bounds are set to the cell's rectangle in the component's
   * coordinates.
   */
  fun handleRenderersIfNeeded(component: JComponent) {
    val preciseHighlighting = Registry.get(decodeString(-1451024143, 1451010398, 1451027819)).asBoolean()
    when {
      component is JTree -> {
        for (row in 0 until component.rowCount) {
          val value = component.getPathForRow(row).lastPathComponent
          val cellRenderer = component.cellRenderer
          val rendererComponent = cellRenderer.getTreeCellRendererComponent(component, value, false, false, true, row, false)
          rendererComponent.bounds = component.getRowBounds(row)
          handleRenderer(component, rendererComponent, value, preciseHighlighting)
          if (!preciseHighlighting) break
        }
      }
      component is JTable -> {
        for (row in 0 until component.rowCount) {
          for (column in 0 until component.columnCount) {
            val value = component.getValueAt(row, column)
            val cellRenderer = component.getCellRenderer(row, column)
            val rendererComponent = cellRenderer.getTableCellRendererComponent(component, value, false, false, row, column)
            rendererComponent.bounds = component.getCellRect(row, column, false)
            handleRenderer(component, rendererComponent, value, preciseHighlighting)
          }
          if (!preciseHighlighting) break
        }
      }
      component is JList<*> -> {
        for (row in 0 until component.model.size) {
          val value = component.model.getElementAt(row)
          @Suppress("UNCHECKED_CAST")
          val cellRenderer = component.cellRenderer as ListCellRenderer<Any?>
          val rendererComponent = cellRenderer.getListCellRendererComponent(component, value, row, false, false)
          rendererComponent.bounds = component.getCellBounds(row, row)
          handleRenderer(component, rendererComponent, value, preciseHighlighting)
          if (!preciseHighlighting) break
        }
      }
    }
  }

  /**
   * The traverser walks renderer children in pre-order and keeps only visible Be or Lux controls.
   * In precise mode each found control adds its own clipped rectangle. Otherwise the first found
   * control, or a BeControl node value, decides the colour of the component's entire visible area.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    val controlsTraverser =
      UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }.filter { isLuxControl(it) || isBeControl(it) }
    // A BeControl node value always takes the whole-component branch below, even in precise mode.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      UIUtil.layoutRecursively(rendererComponent)
      // Skip renderers that lie outside the visible part of the component
      val clipBounds = rendererComponent.bounds.intersection(component.visibleRect)
      if (clipBounds.isEmpty) return
      for (control in controlsTraverser) {
        val areaToAdd = when {
          isBeControl(control) -> beControlShape
          isLuxControl(control) -> luxControlShape
          else -> continue
        }
        // Project bounds of the control onto the renderer component
        val convertedControlBounds = SwingUtilities.convertRectangle(control, control.bounds, rendererComponent)
          .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        // Controls entirely outside the renderer's own bounds are ignored.
        if (convertedControlBounds.isEmpty) continue
        // Since the bounds are calculated for the components inside the renderer, they should be translated back
        convertedControlBounds.x += rendererComponent.x
        // Example: a control at (4, 2) inside a renderer placed at (0, 40) becomes (4, 42) in
        // component coordinates.
        convertedControlBounds.y += rendererComponent.y
        // Project bounds of the control inside the renderer onto the original component
        val convertedRendererBounds = SwingUtilities.convertRectangle(component, convertedControlBounds, drawComponent)
        areaToAdd.add(Area(convertedRendererBounds))
      }
      return
    }

    // This is null when the renderer holds no visible Be or Lux control, and then both checks
    // fail. In that case nothing is added unless the node value is a BeControl.
    val dataHighlightingFeatureTraverser = controlsTraverser.first()
    if (isBeControl(dataHighlightingFeatureTraverser) || isBeControlData(nodeValue)) beControlShape.add(
      Area(visibleBounds(component, drawComponent)))
    else if (isLuxControl(dataHighlightingFeatureTraverser)) luxControlShape.add(Area(visibleBounds(component, drawComponent)))
  }

  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
  }

  /**
   * Colour and alpha are read from the registry on every call. A missing colour falls back to
   * magenta.
   */
  fun paint() {
    val luxControlBackgroundColor = getColor(
      Registry.get(decodeString(-1728031802, 1728043146, 1728028241)),
      Registry.get(decodeString(-1728031803, -1728049426, 1728028241))
    )
    val beControlBackgroundColor = getColor(
      Registry.get(decodeString(-1728031804, -1728048623, 1728028241)),
      Registry.get(decodeString(-1728031805, 1728043375, 1728028241))
    )
    // The Lux shape is filled first so the Be fill, painted second, covers any overlap.
    if (!luxControlShape.isEmpty) {
      g.color = luxControlBackgroundColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = beControlBackgroundColor
      g.fill(beControlShape)
    }
    // The outline uses the Be colour forced to full opacity, so it stays visible over the
    // translucent fill.
    g.color = UIUtil.toAlpha(beControlBackgroundColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    // Any non-null value of this client property marks the component, whatever the value is.
    if (component is JComponent && component.getClientProperty(decodeString(-591823105, 591831780, 591836012)) != null) return true
    if (component is BeControlsAccessibleJPanel) return true
    return false
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    val rawColor = color.asColor(JBColor.MAGENTA)
    return UIUtil.toAlpha(rawColor!!, alpha.asInteger())
  }

  companion object {
    /**
     * Both arrays are indexed by the same entry number. encodedStrings is filled once by init, and
     * decodedStrings caches each decoded result.
     */
    private val encodedStrings = arrayOfNulls<String>(15)
    private val decodedStrings = arrayOfNulls<String>(15)

    // Per-entry key offset, chosen by the low byte of the entry's first character
    private val keyOffsets = intArrayOf(
      103, 11, 156, 154, 251, 58, 15, 219, 169, 1,
      246, 7, 21, 254, 118, 212, 155, 234, 249, 174,
      182, 136, 76, 139, 5, 102, 100, 143, 72, 92,
      245, 228, 35, 56, 49, 51, 81, 238, 2, 255,
      27, 37, 253, 29, 242, 43, 171, 50, 172, 235,
      113, 150, 215, 109, 247, 97, 57, 181, 34, 190,
      40, 18, 137, 63, 128, 240, 61, 86, 159, 187,
      25, 164, 90, 84, 161, 220, 183, 87, 69, 80,
      138, 197, 229, 157, 120, 122, 111, 93, 147, 226,
      39, 110, 186, 184, 68, 145, 179, 73, 20, 115,
      22, 191, 89, 141, 168, 233, 236, 48, 79, 216,
      24, 205, 31, 121, 195, 206, 70, 211, 203, 23,
      41, 32, 151, 230, 198, 82, 213, 6, 162, 75,
      60, 14, 200, 130, 193, 13, 241, 12, 26, 244,
      124, 227, 221, 83, 237, 107, 232, 17, 131, 152,
      62, 45, 116, 170, 146, 108, 3, 10, 65, 185,
      199, 16, 140, 192, 127, 129, 243, 105, 167, 196,
      202, 132, 180, 218, 96, 74, 134, 54, 101, 42,
      52, 33, 106, 165, 47, 188, 223, 201, 95, 112,
      91, 126, 119, 160, 239, 207, 153, 224, 148, 44,
      173, 231, 64, 176, 117, 55, 149, 88, 71, 133,
      125, 38, 222, 98, 194, 59, 30, 210, 248, 166,
      208, 104, 142, 114, 9, 178, 123, 250, 8, 209,
      77, 28, 0, 204, 189, 175, 66, 144, 4, 217,
      214, 53, 85, 225, 36, 99, 252, 19, 135, 78,
      177, 94, 46, 163, 67, 158
    )

    init {
      var count = 0
      // Each block is a sequence of entries prefixed by their length; the first entry's length is given separately
      for ((block, firstLength, blockKey) in listOf(Triple("", 13, 30), Triple("", 17, 89))) {
        var length = firstLength
        var position = 0
        while (true) {
          val chars = block.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            // The positional key repeats every 7 characters and is combined with the block's key.
            // This means equal characters at different positions are masked differently.
            val positionKey = when (j % 7) {
              0 -> 46
              1 -> 77
              2 -> 42
              3 -> 18
              4 -> 36
              5 -> 55
              else -> 120
            }
            chars[j] = (chars[j].code xor (blockKey xor positionKey)).toChar()
          }
          encodedStrings[count++] = String(chars).intern()
          position += length
          if (position >= block.length) break
          // After the first entry, each entry is preceded by one character whose code is its
          // length. That character is consumed before reading, so an entry of length 13 ending at
          // 13 is followed by a length at 13 and data from 14.
          length = block[position].code
          position++
        }
      }
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined arguments form the table index. The same selector
      // with a different key reaches a different entry.
      val index = (selector xor key xor 0xffffcd9e.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded character chooses the offset, so each entry carries part of its own key.
      val offset = keyOffsets[chars[0].code and 0xff]
      val mixed = seed xor key
      // Negative results are wrapped into 0..255. For example, a low byte of 10 with offset 30
      // gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // This rotates the key right by 3 within 8 bits, then mixes in the just-decoded
          // character, so each key depends on all earlier characters at the same parity. For
          // example, key 1 rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
