/*
 * Decides which Swing components of a Lux-mirrored window are taken over as backend controls, and
 * binds them. accept() runs a fixed chain of checks and answers ACCEPT_SKIP_SUBTREE for the first
 * match, so an accepted component's children are not handled on their own. bind() turns an
 * accepted component into a model node tied to the given lifetime and turns off local editor
 * painting for that same lifetime. It returns the node with a host component, which is the
 * editor's scroll pane for editors and the component itself otherwise. The companion object builds
 * the text of the log messages at runtime and caches it.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import java.awt.Dialog
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  companion object {
    // per-position xor key for the chunks of the string blocks
    private val STRING_CHUNK_KEY = intArrayOf(26, 99, 83, 37, 40, 29, 59)

    // start key of a string, chosen by its first char
    private val STRING_KEY_TABLE = intArrayOf(
      124, 110, 177, 201, 59, 9, 167, 169, 136, 115, 229, 119, 1, 123, 28, 242,
      192, 114, 81, 163, 183, 200, 27, 221, 151, 208, 172, 47, 176, 15, 94, 213,
      14, 138, 152, 88, 130, 236, 43, 109, 99, 126, 180, 91, 112, 191, 178, 235,
      61, 2, 85, 170, 128, 8, 195, 211, 204, 58, 245, 254, 45, 64, 206, 103,
      175, 89, 145, 125, 238, 100, 40, 6, 222, 30, 147, 97, 181, 5, 90, 107,
      196, 240, 224, 116, 140, 184, 198, 250, 62, 111, 11, 171, 244, 165, 120, 13,
      36, 71, 4, 179, 255, 155, 53, 207, 162, 174, 166, 182, 214, 7, 67, 96,
      23, 93, 161, 186, 248, 49, 82, 26, 17, 205, 98, 10, 12, 122, 129, 44,
      24, 203, 148, 132, 164, 18, 212, 156, 50, 54, 21, 87, 25, 197, 48, 218,
      219, 185, 22, 223, 252, 57, 216, 159, 243, 233, 239, 141, 117, 153, 113, 31,
      92, 234, 241, 237, 108, 32, 137, 78, 19, 190, 75, 3, 135, 247, 230, 121,
      46, 65, 168, 60, 70, 150, 73, 74, 187, 35, 133, 253, 149, 226, 202, 56,
      142, 63, 52, 188, 29, 41, 189, 106, 160, 20, 33, 134, 68, 0, 39, 84,
      210, 77, 199, 146, 105, 246, 173, 38, 69, 225, 66, 34, 42, 118, 157, 194,
      220, 143, 228, 215, 193, 154, 231, 249, 37, 158, 83, 16, 227, 144, 251, 76,
      104, 139, 55, 86, 127, 131, 217, 95, 209, 232, 102, 79, 51, 101, 80, 72
    )

    /**
     * Built once when the class loads; decodedStrings caches decodeString results under the same
     * 15 indices.
     */
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    private val decodedStrings = arrayOfNulls<String>(15)

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // Splits the two length-prefixed blocks into the encoded string table
    private fun loadEncodedStrings(): Array<String?> {
      // Slots are filled in order across both blocks; inside a block, each chunk after the first
      // is preceded by one char that holds that chunk's length.
      val strings = arrayOfNulls<String>(15)
      var count = 0
      for ((data, firstLength, mask) in listOf(Triple("", 14, 48), Triple("", 2, 81))) {
        var position = 0
        var length = firstLength
        while (true) {
          val chars = data.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            // Each char is xored with its block's mask combined with a per-position key that
            // repeats every 7 chars.
            chars[index] = (chars[index].code xor (mask xor STRING_CHUNK_KEY[index % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += length
          if (position >= data.length) break
          length = data[position].code
          position++
        }
      }
      return strings
    }

    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // The index is masked to 16 bits, so it must fall within 0..14, or the array access throws.
      val index = (selector xor salt xor 0x3e7d) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The start key is chosen by the low byte of the first encoded char.
        val key = STRING_KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // seed xor salt supplies two bytes: the low byte starts the key for even positions and the
        // high byte the key for odd positions, each minus the start key and wrapped back into
        // 0..255.
        var evenKey = (mixed and 0xff) - key
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - key
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // This rotates the 8-bit key right by 3 and then mixes in the decoded char, so each
            // char depends on the earlier chars of the same parity; a key of 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * An editor is rejected when it is forbidden by the manager, is a diff editor, sits in a
   * settings host window, has a modal window anywhere in its owner chain, or has a JScrollPane
   * among its ancestors.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) return false
    if (editor.editorKind == EditorKind.DIFF) return false
    // The client property must equal true; an absent or null value does not reject the editor.
    if ((adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) {
      return false
    }
    if (isWindowOrItsAncestorModal(adapter.window)) return false
    if (isInsideScrollPane(component.editor.component)) return false
    return true
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  private fun isInsideScrollPane(component: Component): Boolean =
    TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }

  /**
   * The order matters: the first check that matches decides, and anything unmatched is
   * DO_NOT_ACCEPT.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior {

    if (RemoteTransferUIManager.isWellBeControlizable(component)) return AcceptBehavior.ACCEPT_SKIP_SUBTREE

    if (component is ConsoleViewImpl && shouldAcceptComponent(component)) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    // Browser panels are accepted without any forbidden check.
    if (component is JBCefBrowser.MyPanel) {
      return AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    return AcceptBehavior.DO_NOT_ACCEPT
  }

  override fun bind(
    lifetime: Lifetime,
    component: JComponent,
    adapter: LuxComponentAdapter
  ): BindingInfo? {
    val session = adapter.session

    if (session == null) {
      // Without a session there is nothing to track the model against, so the error is logged with
      // the adapter appended and no binding is made.
      logger.error(decodeString(2013366270 + 6284, -2013366270 - 24608, 103536495009520L.toInt()) + adapter)
      return null
    }

    val trackOptions = TrackOptions(session, conversionContext = BeConversionContext.LUX)
    // The converted node stays tied to the lifetime, so tracking ends when the lifetime ends.
    val node = component.toBeModel(trackOptions, lifetime)

    suppressPainting(component, lifetime)

    // For editors the scroll pane is reported as the host, not the inner editor component.
    val hostComponent = getHostComponent(component)

    return BindingInfo(LxLocalBeControl(node), hostComponent)
  }

  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    when (component) {
      is EditorComponentImpl -> {
        suppressEditorPainting(component.editor, lifetime)
      }
      is LanguageConsoleImpl -> {
        // Both editors of the language console are suppressed; the casts throw if either editor is
        // not an EditorImpl.
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      is ConsoleViewImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
      }
      else -> {
        // Other components keep painting locally; a warning is logged only when the component is
        // neither a browser panel nor marked as quickly painted.
        if (component !is JBCefBrowser.MyPanel && !RemoteTransferUIManager.isPaintedQuickly(component)) {
          logger.warn(decodeString(966772320 + 61193, 966772320 + 55673, 138496482249503L.toInt()) + component)
        }
      }
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // Painting is switched off right away if the lifetime is still alive and switched back on when
    // it terminates; a lifetime that has already ended does nothing.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  private fun getHostComponent(component: JComponent): JComponent {
    return if (component is EditorComponentImpl) {
      component.editor.scrollPane
    }
    else {
      component
    }
  }


  /**
   * Follows the owner chain upward: a non-modal frame owned by a modal dialog yields true, and a
   * window with no owner that is not a modal dialog yields false.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean =
    (window as? Dialog)?.isModal == true || window.owner?.let { isWindowOrItsAncestorModal(it) } == true
}
