/*
 * Shows a warning banner in the header of each tool window whose backend mode is unsupported while
 * the project has followers, and takes it down when the last follower leaves. A tool-window-shown
 * listener covers windows opened later, while a callback on the followers set adds or removes
 * banners on all existing windows at once. A Boolean client property under KEY on a window's
 * decorator records that the user closed the banner, so it is not shown again. That mark is
 * cleared when the session becomes disabled.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  /**
   * Private marker type: removeNotification and the close action check for it, so they only clear
   * banners made here and never another header component.
   */
  private class MyNotification: EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  companion object {
    // Lookup table for the per-string key offset used by decodeString
    private val DECODE_TABLE = intArrayOf(
      166, 56, 193, 14, 9, 136, 236, 251, 5, 101, 226, 147, 29, 173, 249, 18,
      30, 228, 46, 211, 221, 202, 17, 160, 144, 178, 47, 189, 90, 6, 213, 242,
      133, 218, 231, 182, 79, 99, 82, 153, 203, 103, 35, 135, 106, 146, 158, 75,
      171, 229, 149, 11, 120, 20, 115, 148, 57, 138, 245, 91, 141, 61, 68, 78,
      191, 59, 114, 113, 102, 83, 130, 97, 208, 53, 41, 52, 60, 10, 72, 15,
      27, 239, 2, 232, 119, 64, 187, 43, 19, 209, 139, 109, 225, 137, 161, 8,
      154, 159, 51, 76, 172, 4, 112, 169, 252, 254, 142, 207, 200, 155, 240, 55,
      192, 238, 123, 237, 129, 80, 93, 188, 168, 157, 131, 111, 177, 234, 0, 199,
      205, 145, 45, 210, 44, 108, 128, 96, 12, 62, 244, 66, 170, 164, 212, 70,
      206, 37, 107, 13, 77, 33, 92, 116, 134, 74, 24, 179, 185, 195, 7, 181,
      132, 127, 122, 233, 32, 88, 215, 198, 67, 3, 69, 156, 253, 165, 248, 167,
      110, 54, 250, 94, 49, 255, 175, 86, 220, 223, 183, 34, 117, 50, 100, 126,
      118, 222, 40, 143, 204, 176, 224, 58, 184, 25, 180, 121, 150, 1, 243, 71,
      23, 39, 186, 73, 16, 201, 22, 85, 104, 219, 81, 63, 48, 31, 247, 36,
      105, 28, 42, 214, 124, 95, 217, 87, 140, 21, 151, 125, 196, 227, 162, 241,
      38, 194, 84, 26, 152, 197, 235, 174, 65, 230, 216, 98, 89, 246, 163, 190
    )

    /**
     * Companion properties initialize in declaration order, so these two arrays must stay above
     * KEY, whose initializer already calls decodeString.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Per-index cache for decodeString; it has the same eight slots as encodedStrings.
     */
    private val decodedStrings = arrayOfNulls<String>(8)

    /**
     * Set to true on a decorator once its banner was closed; addNotification then skips that
     * window.
     */
    val KEY = Key.create<Boolean>(decodeString(-852056236, 852064813, 852054481))

    // Splits the packed data into length-prefixed chunks and unmasks each of them
    private fun unpackStrings(): Array<String?> {
      val mask = intArrayOf(101, 6, 33, 25, 16, 119, 106)
      val result = arrayOfNulls<String>(8)
      var count = 0
      var data = ""
      var length = data.length
      // The first chunk has a fixed length; each later length is read from the character that
      // follows the previous chunk.
      var chunkLength = 7
      // Starting at -1 lets the increment at the top of the loop land on 0 first and, on later
      // rounds, step past the length character.
      var position = -1
      var key = 123
      var secondPass = false
      while (true) {
        position++
        val chunk = data.substring(position, position + chunkLength).toCharArray()
        for (i in chunk.indices) {
          // The mask repeats every seven characters, so character 9 is combined with mask[2].
          chunk[i] = (chunk[i].code xor (key xor mask[i % 7])).toChar()
        }
        result[count++] = String(chunk).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        // The loop runs at most two passes, each with its own data, first length and key; it stops
        // when the second pass runs out of data.
        if (secondPass) break
        secondPass = true
        data = ""
        length = data.length
        chunkLength = 30
        position = -1
        key = 10
      }
      return result
    }

    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the combined selector and salt are used as the index, and it must
      // land within the eight slots.
      val index = (selector xor salt xor 0xfffff683.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first encoded character, taken as a byte, selects the offset subtracted from both
      // starting keys.
      val offset = DECODE_TABLE[chars[0].code and 0xff]
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      // Even positions take their key from the low byte of seed xor salt, odd positions from the
      // next byte; each is wrapped back into 0..255.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by three within a byte and mixes in the character just decoded.
          // For example, key 0x01 becomes 0x20 before the xor, so characters must be decoded in
          // order.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  init {
    val connection = project.messageBus.connect()
    // The local client's project session, needed to look up each tool window's backend mode.
    val projectSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    connection.subscribe(
      ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
        override fun toolWindowShown(toolWindow: ToolWindow) {
          // With no followers, a newly shown window gets no banner.
          if (!hasFollowers()) return
          val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, projectSession)
          if (backendToolWindowMode.isUnsupported) {
            addNotification(toolWindow)
          }
        }
      }
    )

    // Captured flag so the bulk add and remove below run only when the followers set changes
    // between empty and non-empty, not on every change.
    var isShown = false
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      if (hasFollowers()) {
        if (!isShown) {
          isShown = true
          val toolWindowManager = ToolWindowManager.getInstance(project)

          toolWindowManager.toolWindowIds.forEach { toolWindowId ->
            val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return@forEach
            val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindowId, projectSession)
            if (backendToolWindowMode.isUnsupported) {
              addNotification(toolWindow)
            }
          }
        }
      }
      else {
        if (isShown) {
          isShown = false
          val toolWindowManager = ToolWindowManager.getInstance(project)

          toolWindowManager.toolWindowIds.forEach { toolWindowId ->
            val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return@forEach
            removeNotification(toolWindow)
          }
        }
      }
    }

    // Clearing the dismissal marks lets banners appear again in a later session.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      toolWindowManager.toolWindowIds.forEach { toolWindowId ->
        val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return@forEach
        // Windows whose content was never created cannot carry a banner or a mark.
        if (toolWindow.contentManagerIfCreated == null) return@forEach
        val decorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return@forEach
        ClientProperty.remove(decorator, KEY)
      }
    }
  }

  private fun hasFollowers(): Boolean {
    return !UserManager.getInstance(project).followers.isEmpty()
  }

  private fun addNotification(window: ToolWindow) {
    // Windows without created content are skipped here; the shown listener tries again when such a
    // window opens.
    if (window.contentManagerIfCreated == null) return
    val decorator = (window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    if (ClientProperty.get(decorator, KEY) == true) return
    // An existing header component of another kind is never replaced.
    if (decorator.headerComponent == null) {
      val notification = MyNotification()
      notification.text = CodeWithMeBackendBundle.message(decodeString(1564633144, -1564633987, -1564631367))
      notification.toolTipText = CodeWithMeBackendBundle.message(decodeString(1564633145, 1564626708, -1564631367))
      notification.setCloseAction {
        // The banner may already have been removed or replaced, so the dismissal is recorded only
        // if it is still the header.
        if (decorator.headerComponent !is MyNotification) return@setCloseAction
        ClientProperty.put(decorator, KEY, true)
        decorator.headerComponent = null
      }
      decorator.headerComponent = notification
    }
  }

  private fun removeNotification(window: ToolWindow) {
    if (window.contentManagerIfCreated == null) return
    val decorator = (window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    // Only our own banner is removed; any dismissal mark stays until the session is disabled.
    if (decorator.headerComponent !is MyNotification) return
    decorator.headerComponent = null
  }
}
