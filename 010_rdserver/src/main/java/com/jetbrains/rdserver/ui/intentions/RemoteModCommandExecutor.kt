/*
 * Decides whether a mod command may run for the current client in a remote session, and swaps in
 * an error command when it may not. Both execution paths pass when the guard is disabled, when the
 * caller is not a guest (isGuest), or when the command passes that path's whitelist. Otherwise the
 * error command goes to the superclass instead. The companion holds two string tables that
 * decryptString fills lazily and caches; it supplies the error message key and the registry key.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  /**
   * Built once per executor instance. It is still run through the superclass, so a blocked guest
   * gets an error instead of silently nothing.
   */
  private val commandIsNotAvailable: ModCommand =
    ModCommand.error(SplitBackendBundle.message(decryptString(-139327410 - 26014, -139327410 - 5620, 81321050132809L.toInt())))

  /**
   * A getter, not a stored value, so the registry flag is read again on every check and changes
   * apply without a new executor.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`(decryptString(1920044430 - 25581, 1920044430 - 19664, 90231047903834L.toInt()))

  override fun executeInteractively(
    context: ActionContext,
    command: ModCommand,
    editor: Editor?,
  ) {
    @Suppress("UsePropertyAccessSyntax")
    if (AltEnterMenu.isGuardDisabled() || !isGuest(editor) || isAvailableForInteractive(command)) {
      super.executeInteractively(context, command, editor)
    }
    else {
      super.executeInteractively(context, commandIsNotAvailable, editor)
    }
  }

  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    @Suppress("UsePropertyAccessSyntax")
    if (AltEnterMenu.isGuardDisabled()) return command is ModCompositeCommand
    // The when is exhaustive over command types. A composite passes only if every child passes,
    // recursively, so one ModUpdateSystemOptions inside a composite with ModNavigate blocks the
    // whole composite. An empty composite passes because all() is true on no elements.
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForInteractive(it) }
      is ModUpdateSystemOptions -> false
      is ModShowConflicts, is ModEditOptions, is ModChooseAction -> canShowDialog
      is ModCopyToClipboard, is ModOpenUrl, is ModCreateFile, is ModDeleteFile, is ModMoveFile, is ModDisplayMessage, is ModHighlight,
      is ModNavigate, is ModNothing, is ModStartRename, is ModStartTemplate, is ModUpdateFileText, is ModUpdateReferences -> true
    }
  }

  override fun executeInBatch(
    context: ActionContext,
    command: ModCommand,
  ): ModCommandExecutor.BatchExecutionResult {
    @Suppress("UsePropertyAccessSyntax")
    if (AltEnterMenu.isGuardDisabled() || !isGuest(null) || isAvailableForBatch(command)) {
      return super.executeInBatch(context, command)
    }
    else return super.executeInBatch(context, commandIsNotAvailable)
  }

  private fun isAvailableForBatch(command: ModCommand): Boolean {
    @Suppress("UsePropertyAccessSyntax")
    if (AltEnterMenu.isGuardDisabled()) return command is ModCompositeCommand
    // Unlike the interactive list, dialog-style commands (conflicts, options, choosers) always
    // pass in batch; only ModUpdateSystemOptions is refused.
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForBatch(it) }
      is ModUpdateSystemOptions -> false
      is ModShowConflicts, is ModChooseAction, is ModEditOptions,
      is ModCopyToClipboard, is ModOpenUrl, is ModCreateFile, is ModDeleteFile, is ModMoveFile, is ModDisplayMessage, is ModHighlight,
      is ModNavigate, is ModNothing, is ModStartRename, is ModStartTemplate, is ModUpdateFileText, is ModUpdateReferences -> true
    }
  }

  private fun isGuest(editor: Editor?): Boolean {
    val isEnabled = AltEnterMenu.isGuardEnabled()
    // The editor's owning client is preferred, so a command aimed at a guest's editor is judged by
    // that guest rather than by whoever is running the code.
    val clientId = if (isEnabled && editor != null) ClientEditorManager.getClientId(editor) else null
    val currentClientId = if (isEnabled && clientId != null) clientId else ClientId.current
    val session = ClientSessionsManager.getAppSession(currentClientId)
    // A client with no app session counts as non-guest, and a disabled guard always gives false.
    return isEnabled && session != null && session.isGuest
  }

  companion object {
    /**
     * Seven values, cycled by character position within each segment in decodeChunk.
     */
    private val MASK = intArrayOf(113, 50, 77, 125, 26, 87, 122)

    /**
     * 256 entries, indexed by the low byte of a string's first character to pick decryptString's
     * key offset.
     */
    private val SHIFT_TABLE = intArrayOf(
      242, 174, 38, 3, 141, 206, 113, 1, 139, 123, 229, 95, 208, 213, 180, 181,
      33, 214, 71, 192, 94, 56, 219, 22, 58, 68, 178, 101, 143, 110, 184, 230,
      23, 65, 248, 221, 99, 118, 146, 253, 64, 132, 177, 193, 243, 7, 86, 83,
      108, 70, 250, 125, 114, 55, 169, 67, 93, 44, 126, 218, 91, 81, 199, 39,
      48, 124, 153, 233, 254, 172, 171, 76, 111, 198, 187, 223, 220, 182, 49, 85,
      173, 36, 155, 168, 92, 96, 156, 90, 72, 235, 186, 255, 244, 217, 100, 133,
      210, 158, 10, 6, 190, 79, 237, 240, 162, 82, 112, 30, 197, 151, 61, 159,
      225, 226, 251, 104, 167, 152, 16, 150, 0, 102, 134, 27, 98, 51, 127, 87,
      24, 50, 179, 196, 19, 209, 97, 60, 201, 66, 160, 35, 63, 239, 232, 28,
      157, 120, 2, 46, 106, 42, 116, 165, 73, 130, 121, 20, 41, 164, 195, 245,
      144, 183, 149, 84, 40, 234, 135, 194, 13, 89, 103, 170, 9, 54, 138, 163,
      117, 15, 5, 205, 122, 227, 14, 17, 129, 74, 78, 216, 77, 231, 62, 136,
      131, 45, 247, 161, 140, 147, 191, 142, 145, 53, 215, 185, 119, 25, 175, 29,
      31, 236, 69, 203, 11, 154, 148, 80, 200, 43, 115, 224, 57, 4, 207, 37,
      188, 88, 109, 202, 32, 228, 128, 52, 47, 222, 12, 26, 137, 105, 166, 21,
      176, 75, 34, 238, 18, 241, 8, 249, 212, 204, 252, 59, 211, 246, 107, 189,
    )

    /**
     * Eleven slots each. The index computed in decryptString must fall in 0..10.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(11)
    private val decryptedStrings: Array<String?> = arrayOfNulls(11)

    init {
      val count = decodeChunk("", '\u001a'.code, 91, 0)
      // Starts at the slot count the first call returned, so the two chunks fill consecutive
      // slots.
      decodeChunk("", '\u0013'.code, 34, count)
    }

    // Splits a chunk of length-prefixed segments and unmasks each one into encryptedStrings
    private fun decodeChunk(data: String, firstLength: Int, seed: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      // Segment layout: the first length is passed in, and after each segment one character gives
      // the next segment's length. The loop ends when the offset reaches the end of data.
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // The mask position restarts at zero for each segment.
          chars[j] = (chars[j].code xor (seed xor MASK[j % 7])).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }

    // Decodes an obfuscated string constant, caching the result by its index
    private fun decryptString(indexKey: Int, valueKey: Int, seed: Int): String {
      val index = (indexKey xor seed xor -0xc07) and 0xffff
      val cached = decryptedStrings[index]
      // Returns the cached string, so each index is decoded at most once.
      if (cached != null) return cached
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = valueKey xor seed
      // Both keys take a byte of valueKey xor seed minus the shift and wrap it into 0..255. For
      // example, a byte of 10 with shift 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by three bits within a byte, then mixes in the decoded
          // character. Each output therefore depends on every earlier character of the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so repeated calls with the same index return the same instance.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
