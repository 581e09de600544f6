/*
 * Copies Swing component state onto BeControl models: visibility, enablement, focus, tooltip,
 * borders as margins or titled borders, size constraints, and label text with its mnemonic.
 * BeConversionContext decides whether borders and size limits are carried over, so the same
 * component can convert differently in a popup, a tree grid or a scroll pane. It also dispatches
 * synthetic left clicks and tests whether a component sits in a modal or marked window. Some
 * constant strings come from decryptString, which reads slots filled by the init block and caches
 * each decoded value.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.ReflectionBridge as CallTable
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder.Companion.margin
import com.jetbrains.rd.ui.bedsl.util.BeUtil.Companion.descale
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext

import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException

import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

import org.jetbrains.annotations.Nls

object ComponentConverterUtil {
  /**
   * Sets visible, enabled, focusable and tooltip from the component; a hidden component gets
   * invisibleState, which callers may replace with another ControlVisibility value.
   */
  fun BeControl.initDefaultProperties(
    component: JComponent,
    invisibleState: ControlVisibility = ControlVisibility.Hidden,
  ) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility {
    return if (!isVisible) invisibleState else ControlVisibility.Visible
  }

  /**
   * True only when all four sides are exactly zero; negative insets count as non-empty.
   */
  fun Insets.isEmpty() : Boolean = left == 0 && top == 0 && right == 0 && bottom == 0

  fun BeControl.withMargin(insets: Insets) : BeControl {
    // Zero insets return the same control rather than wrapping it in a margin that does nothing.
    if (insets.isEmpty()) return this
    // JBInsets hold scaled values, so they are descaled before sending; plain Insets are copied as
    // they are.
    val margin = when (insets) {
      is JBInsets -> margin(descale(insets.left), descale(insets.top), descale(insets.right), descale(insets.bottom))
      else -> margin(insets.left, insets.top, insets.right, insets.bottom)
    }
    return this.withMargin(margin)
  }

  /**
   * Copies raw values with no descaling, even for JBInsets, unlike withMargin(Insets).
   */
  fun Insets.toBeMargin(): BeMargin {
    return margin(this.left, this.top, this.right, this.bottom)
  }

  fun String.toBeLabel() : BeLabel {
    return BeLabel(false).also { it.text.set(this) }
  }


  /**
   * Toolbars and editor components always keep their border out, trees only inside a scroll pane,
   * and hidden components only in the TREE_GRID context.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean {
    if (this is ActionToolbar) return true
    if (this is EditorComponentImpl) return true
    if (this is JTree) return conversionContext == BeConversionContext.SCROLL_PANE
    if (!isVisible && conversionContext == BeConversionContext.TREE_GRID) return true
    return false
  }

  fun BeControl.withBorder(component: JComponent,
                           conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) return this
    // A component with no border yields the control unchanged.
    val border = component.border ?: return this

    // Keeps the title, the left inside inset and the outside insets as a margin, so the client can
    // draw the titled frame itself.
    if (border is IdeaTitledBorder) {
      return this.withBorder(
        BeTitledBorder(border.title, border.insideInsets.left, border.outsideInsets.toBeMargin())
      )
    }
    // Status bar widget borders, plain or icon, are dropped entirely: no border and no margin.
    if (border is NamedBorder && border.getName() == JBUI.CurrentTheme.StatusBar.Widget.borderName()) {
      return this
    }
    if (border is NamedBorder && border.getName() == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) {
      return this
    }
    // Any other border becomes a margin built from its insets for this component, so a border with
    // zero insets adds nothing.
    return this.withMargin(border.getBorderInsets(component))
  }

  private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean {
    return when (this) {
      // Only popups and tree grids carry size constraints; in every other context the control is
      // returned unchanged.
      BeConversionContext.POPUP, BeConversionContext.TREE_GRID -> true
      else -> false
    }
  }

  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (!conversionContext.shouldConvertSizeConstraints()) return this

    var output = this
    // Only sizes that were set explicitly and have both dimensions positive are sent; a preferred
    // size of 0x20 is skipped. Each step wraps the previous result, so preferred, then max, then
    // min are applied in that order.
    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
      output = output.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }

    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
      output = output.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }

    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
      output = output.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }

    return output
  }

  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    // The mnemonic is handled first; BeRichText gets the text with a foreground only when it is
    // not a theme default, BeLabel gets plain text, and other text types get no text.
    val text = processMnemonic(text, mnemonicIndex)
    when (this) {
      is BeRichText -> this.text.set(text.toRichText(currentForeground.getCustomForeground()))
      is BeLabel -> this.text.set(text)
    }
  }

  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int) : String {
    // Null text is treated as empty.
    val actualText = text ?: ""
    // Text with this prefix is passed on untouched
    if (actualText.startsWith(decryptString(-1938460591, 1938467435, 86683386473144L.toInt()), ignoreCase = true)) return actualText

    // An index of 2 or more than zero is used as given and the text is kept; with -1 the index is
    // read from the text by UIUtil and the marker is stripped. On the prefix path shortcutIndex is
    // left at its previous value.
    val mnemonic = if (mnemonicIndex >= 0) mnemonicIndex else UIUtil.getDisplayMnemonicIndex(actualText)
    val textWithoutMnemonic = if (mnemonicIndex < 0) UIUtil.removeMnemonic(actualText) else actualText
    shortcutIndex.set(mnemonic)
    return textWithoutMnemonic
  }

  internal fun Color?.getCustomForeground(): Color? {
    // Colors that are UIResource come from look-and-feel defaults, so null is returned and no
    // custom foreground is sent.
    return if (this is UIResource) null else this
  }

  internal fun BeControl.getControlOrDataId(): String {
    // The controlId is preferred; when it is empty the dataId's string form is used, and the empty
    // string if that is null too.
    return controlId.value.ifEmpty { dataId.valueOrNull?.toString() ?: "" }
  }

  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    // Without bounds the click lands at (0,0) relative to the component.
    val clickPoint = bounds?.getCenter() ?: Point()
    // The event time comes from a call resolved through the lookup table
    val arguments = CallTable.arguments()
    val method = CallTable.method(2822465084861893368L, 98266826221223L)
    val currentTime = try {
      // The reflected method is called with a null receiver, so it is static; its Long result
      // becomes the event time.
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwrapping lets callers see the exception the invoked method threw instead of the
      // reflection wrapper.
      throw e.targetException
    }

    // A primary-button click with the given count and no popup trigger, dispatched through
    // IdeEventQueue so IDE event handling sees it like a real click.
    val event = ClickListener.SyntheticClickEvent(
      this, currentTime, InputEvent.BUTTON1_DOWN_MASK, clickPoint.x, clickPoint.y, clickCount, false, MouseEvent.BUTTON1)
    IdeEventQueue.getInstance().dispatchEvent(event)
  }

  /**
   * Checks whether the component's window, or one of its owners, is a modal dialog,
   * or whether the window's root pane is marked as a settings host window
   * or carries another marker client property.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    // A null component or one with no window ancestor is never treated as modal-like.
    if (component == null) return false
    val window = SwingUtilities.getWindowAncestor(component) ?: return false

    if (isWindowOrItsAncestorModal(window)) return true

    if ((window as? RootPaneContainer)?.rootPane?.getClientProperty(
        BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
    ) return true

    // For this marker any non-null property value counts, whereas the settings key above must
    // equal true.
    val paneContainer = window as? RootPaneContainer ?: return false
    paneContainer.rootPane?.getClientProperty(decryptString(1480213173, 1480222156, 37818667259998L.toInt())) ?: return false
    return true
  }

  /**
   * Follows the owner chain recursively, so a non-modal window owned by a modal dialog returns
   * true; it stops at the first window without an owner.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    val owner = window.owner ?: return false
    return isWindowOrItsAncestorModal(owner)
  }

  private fun Dimension.isNotEmpty(): Boolean {
    // A dimension of zero or less on either side counts as empty.
    return (width > 0 && height > 0)
  }

  /**
   * 256 entries indexed by the low byte of a string's first character; the value read is
   * subtracted from both key bytes in decryptString.
   */
  private val decodeTable: IntArray = intArrayOf(
    143, 10, 166, 237, 117, 235, 167, 74, 192, 0, 107, 134, 30, 203, 110, 12, 93, 229, 32, 221, 52, 22, 14,
    53, 81, 174, 206, 150, 240, 1, 11, 147, 244, 60, 246, 196, 76, 172, 215, 65, 55, 219, 218, 232, 141,
    225, 200, 255, 185, 249, 6, 20, 39, 247, 27, 207, 243, 25, 182, 86, 158, 234, 250, 71, 136, 190, 50,
    85, 44, 238, 123, 15, 5, 115, 179, 163, 191, 13, 208, 69, 94, 56, 105, 176, 120, 148, 245, 224, 214,
    104, 116, 210, 7, 67, 122, 216, 139, 63, 92, 142, 101, 135, 84, 180, 204, 199, 70, 168, 188, 133, 144,
    195, 177, 170, 99, 254, 152, 72, 251, 47, 145, 111, 209, 98, 126, 103, 78, 193, 181, 79, 97, 89, 217,
    164, 48, 187, 80, 211, 68, 183, 248, 64, 16, 46, 91, 184, 178, 36, 162, 131, 151, 113, 43, 127, 100,
    57, 45, 236, 24, 26, 9, 140, 75, 124, 88, 3, 157, 18, 34, 173, 66, 28, 129, 233, 253, 228, 241, 4,
    171, 19, 160, 114, 37, 49, 112, 223, 198, 38, 175, 138, 118, 96, 227, 82, 132, 119, 201, 213, 41, 40,
    83, 155, 106, 59, 137, 242, 149, 62, 102, 42, 186, 202, 125, 156, 161, 73, 222, 197, 33, 2, 58, 194,
    252, 154, 61, 90, 226, 108, 95, 87, 239, 205, 189, 128, 21, 130, 17, 31, 29, 230, 77, 159, 109, 212,
    169, 54, 23, 165, 146, 153, 121, 51, 231, 8, 35, 220
  )
  /**
   * Cycled by character position in unpackStrings, so position 7 reuses the first value.
   */
  private val chunkMask: IntArray = intArrayOf(52, 106, 60, 117, 78, 69, 69)
  /**
   * Both arrays have 20 slots, so slot indexes from unpackStrings and decryptString must stay
   * below 20.
   */
  private val encryptedStrings: Array<String?> = arrayOfNulls<String>(20)
  private val decryptedStrings: Array<String?> = arrayOfNulls<String>(20)

  init {
    val next = unpackStrings("", 6, 69, 0)
    unpackStrings("", 33, 21, next)
  }

  // Splits a packed source into chunks, each preceded by its length, and unmasks every chunk with the given key
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
    // Counting from start lets a second call append after the slots the first one filled; the
    // returned count is the next free slot.
    var count = start
    var length = firstLength
    // Starting at -1 makes the first increment land on 0; later increments step past the length
    // character read at the end of each loop.
    var offset = -1
    while (true) {
      offset++
      val chars = packed.substring(offset, offset + length).toCharArray()
      var i = 0
      do {
        // Each character is XORed with the call's key combined with the mask entry for its
        // position.
        chars[i] = (chars[i].code xor (key xor chunkMask[i % 7])).toChar()
        i++
      } while (i < chars.size)
      encryptedStrings[count++] = String(chars).intern()
      offset += length
      if (offset >= packed.length) return count
      // The character after each chunk gives the next chunk's length as its code.
      length = packed[offset].code
    }
  }

  // Decrypts one of the unpacked strings on first use and caches the result
  private fun decryptString(id: Int, salt: Int, key: Int): String {
    // The slot is the low 16 bits of id, key and a constant XORed together; a filled cache slot is
    // returned at once.
    val slot = (id xor key xor 0x1af9) and 0xffff
    decryptedStrings[slot]?.let { return it }
    val chars = encryptedStrings[slot]!!.toCharArray()
    val shift = decodeTable[chars[0].code and 0xff]
    val mixed = salt xor key
    // Both key bytes come from salt XOR key, minus the table shift and wrapped into 0..255: a byte
    // of 10 with a shift of 30 gives 236.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    // Even and odd positions use separate keys; after each character its key is rotated right by 3
    // within a byte and XORed with the decoded character, so every output depends on the earlier
    // ones of the same parity.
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
    // The result is interned and cached, so later calls with the same slot return the same
    // instance.
    val result = String(chars).intern()
    decryptedStrings[slot] = result
    return result
  }
}
