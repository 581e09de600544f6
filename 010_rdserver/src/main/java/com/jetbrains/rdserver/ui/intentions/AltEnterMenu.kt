/*
 * Turns a CachedIntentions snapshot into an RdPopupMenuModel for a client session, then answers
 * that model's execute, preview and submenu-expansion requests on the backend. createModel
 * converts each supported action to an item. Each item gets a process-wide id from idCounter and
 * is recorded in itemsById and actionsById, so later requests that carry only an id can find the
 * action again. Execution and preview re-check the lifetime, project and editor, then look up the
 * editor's PSI file in a read action with committed documents before invoking or previewing the
 * intention. The companion holds a string table, unpacked once in init, that decryptString decodes
 * lazily and caches for log messages.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper

import javax.swing.Icon

class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {
  /**
   * Top-level items keyed by id. Only the CachedIntentions path fills this map, so option and
   * child items have no entry here: previewItem gets no fixOffset for them, and createModel cannot
   * expand them.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
  /**
   * The action of every registered item, keyed by id and filled by both convertItem overloads;
   * executeItem and previewItem resolve the client's id through it.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  /**
   * Items are converted before the handlers are attached, because the handlers can only resolve
   * ids already in the maps; isPrepared is set only after items and handlers are in place.
   */
  fun createModel(lifetime: Lifetime, intentions: CachedIntentions): RdPopupMenuModel {
    val model = RdPopupMenuModel(
                                            emptyList(),
                                            RdDefaultPopupWindowContext(),
                                            null,
                                            true,
                                            true
    )

    model.items.set(RdPopupMenuModelItems(convertItems(intentions, session), 0, 0))
    model.executeItem.setSuspendPreserveClientId { itemLifetime, id ->
      executeItem(itemLifetime, id)
    }

    model.previewItem.setSuspendPreserveClientId { itemLifetime, id ->
      previewItem(itemLifetime, id)
    }

    // Runs for each non-null expansion request while lifetime is alive. An expanded id missing
    // from itemsById is logged at debug level, and that request gets no submenu.
    model.expandSubmenu.viewNotNull(lifetime) { _, args ->
      val submenuIntentions = itemsById[args.expandedItem] ?: run {
        LOG.debug(decryptString(1366929030 - 27246, 1366929030 - 28812, 97733347715185L.toInt()) + args.expandedItem)
        return@viewNotNull
      }

      LOG.debug(decryptString(1366929030 - 27264, -1366929030 - -18067, 97733347715185L.toInt()) + args.expandedItem)
      val submenu = RdPopupSubmenuModel(null, true, true)
      val optionActions = submenuIntentions.optionActions
      // Converting the option actions again registers fresh ids for them, so submenu items resolve
      // through actionsById even though they were already converted as children of the parent
      // item.
      val convertedSubmenuItems = convertItems(optionActions, session)
      submenu.items.set(RdPopupMenuModelItems(convertedSubmenuItems, 0, 0))
      // The submenu wires only execution; it gets no preview handler.
      submenu.executeItem.setSuspendPreserveClientId { itemLifetime, id ->
        executeItem(itemLifetime, id)
      }
      submenu.isPrepared.set(true)

      args.submenu.set(submenu)
    }

    model.isPrepared.set(true)
    return model
  }

  /**
   * An unknown id or an ended lifetime, project or editor gives true without invoking anything. An
   * action unusable in the current dumb mode, or an editor with no PSI file, gives false.
   * Otherwise the result of chooseActionAndInvoke is returned.
   */
  @Suppress("DEPRECATION")
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val intention = actionsById[id] ?: return true

    // Hints are hidden before the disposal checks, so they disappear even when the request is then
    // dropped.
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(intention)) return false
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {

      // todo is it ok here to use the same file?
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    }
    if (file == null) return false

    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(
      IntentionActionFeelLuckyUiMarker.createToken(intention)) {
      // The invocation runs in a non-cancelable section inside the UI-interaction marker created
      // for this intention.
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, intention, intention.text)
      }
    }
  }

  /**
   * Applies the same checks as executeItem, but every early exit answers null, including an
   * unknown id or a missing PSI file.
   */
  @Suppress("DEPRECATION")
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val intention = actionsById[id] ?: return null

    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(intention)) return null
    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      // todo is it ok here to use the same file?
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      // -1 is passed when the id belongs to an option or child item, since those exist only in
      // actionsById.
      val fixOffset = itemsById[id]?.fixOffset ?: -1

      val encodedIntentionPreviewInfo = IntentionPreviewComputable(session.project, intention, file, editor, fixOffset).call()
      val res = encodedIntentionPreviewInfo.toRd()
      // When the preview cannot be converted to the RD form, the result stays null; with trace
      // logging on, the preview's class name and value are also logged.
      if (res == null && LOG.isTraceEnabled) {
        val className = encodedIntentionPreviewInfo.javaClass.simpleName
        LOG.trace(decryptString(-246673740 + -(-30872).toChar().code, 246673740 + 7635, 47184264031015L.toInt()) + className +
                  decryptString(-246673740 + -(-30873).toChar().code, -246673740 - 22503, 47184264031015L.toInt()) +
                  encodedIntentionPreviewInfo + "")
      }
      res
    }
  }

  /**
   * Keeps the order of allActions and drops actions that isSupported rejects for this session;
   * each remaining item takes its icon and kind from the same snapshot.
   */
  private fun convertItems(intentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions.allActions
      .filter { isSupported(it.action, session) }
      .map { convertItem(it, intentions.getIcon(it), getKind(intentions, it), session) }
  }

  /**
   * Branches are tested in order, so an action listed in both errorFixes and inspectionFixes is
   * reported as ErrorFix; an action in none of the lists is Other.
   */
  private fun getKind(intentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind = when (action) {
    in intentions.errorFixes -> RdPopupMenuItemKind.ErrorFix
    in intentions.inspectionFixes -> RdPopupMenuItemKind.InspectionFix
    in intentions.intentions -> RdPopupMenuItemKind.Intention
    in intentions.gutters -> RdPopupMenuItemKind.Gutter
    in intentions.notifications -> RdPopupMenuItemKind.Notification
    else -> RdPopupMenuItemKind.Other
  }

  /**
   * Delegates are unwrapped first, so a wrapped PriorityAction still reports its priority; an
   * action that is not a PriorityAction yields null rather than NORMAL.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    val action = IntentionActionDelegate.unwrap(intention)
    val priority = (action as? PriorityAction)?.priority ?: return null
    return when (priority) {
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  private fun convertItem(item: IntentionActionWithTextCaching, icon: Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    // The counter is shared by every instance, so ids stay distinct across menus in the process.
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    actionsById[id] = item.action
    return doConvertItem(item.action, id, icon, item.optionActions, kind, session)
  }

  /**
   * Only intentions that are also AnActions can have a registered action id; every other intention
   * sends null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    return if (intention is AnAction) ActionManager.getInstance().getId(intention) else null
  }

  /**
   * A controller session sees every action; other sessions lose RunInspectionIntention entries and
   * keep the rest.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    if (projectSession.isController) return true
    if (action is RunInspectionIntention) return false
    return true
  }

  /**
   * Each child is converted with an empty children list, so nesting stops one level below the top
   * item.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions.filter { isSupported(it, session) }.map { convertItem(it, emptyList(), session) }
  }

  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    // The icon comes only from Iconable, queried with flags 0; other actions get no icon.
    val icon = (intention as? Iconable)?.getIcon(0)
    val id = idCounter.incrementAndGet()
    actionsById[id] = intention
    return doConvertItem(intention, id, icon, children, RdPopupMenuItemKind.Other, session)
  }

  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession,
  ): RdPopupMenuModelItem {
    // Customizable actions send their icon, selectability, submenu and tooltip settings; all
    // others send null properties.
    val properties = if (intention is CustomizableIntentionAction) {
      RdCustomizableIntentionActionProperties(
        intention.isShowIcon,
        intention.isSelectable,
        intention.isShowSubmenu,
        intention.tooltipText
      )
    } else null

    // Only the first string form of the shortcut set is shown. The submenu flag follows whether
    // children is non-empty, and the children are converted here as well, which registers their
    // ids in actionsById.
    return RdPopupMenuModelItem(
      itemId,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      properties
    )
  }

  companion object {
    private val LOG = com.intellij.openapi.diagnostic.logger<AltEnterMenu>()
    private val idCounter = java.util.concurrent.atomic.AtomicInteger()
    /**
     * Fixed at true, so isGuardEnabled always answers true and isGuardDisabled false.
     */
    private val guardEnabled = true
    fun isGuardEnabled(): Boolean = guardEnabled
    fun isGuardDisabled(): Boolean = !guardEnabled

    // Per-position masks applied while unpacking the string table.
    private val TABLE_MASKS = intArrayOf(35, 107, 106, 82, 92, 43, 53)

    // Substitution used to derive the per-string keys from the first character.
    private val SHIFTS = intArrayOf(
      72, 153, 128, 28, 33, 241, 159, 43, 125, 204,
      82, 218, 223, 7, 87, 137, 199, 113, 239, 229,
      138, 26, 224, 170, 139, 104, 126, 10, 181, 251,
      152, 103, 105, 50, 47, 118, 143, 221, 121, 83,
      145, 132, 94, 15, 35, 37, 213, 89, 119, 67,
      216, 130, 30, 88, 123, 109, 77, 255, 65, 52,
      254, 210, 175, 173, 25, 18, 21, 169, 106, 108,
      9, 17, 54, 99, 127, 150, 197, 55, 188, 183,
      179, 115, 242, 163, 227, 96, 129, 116, 195, 240,
      233, 191, 22, 117, 13, 114, 78, 69, 49, 32,
      97, 90, 1, 75, 166, 80, 6, 112, 8, 38,
      246, 62, 157, 220, 253, 252, 198, 41, 29, 201,
      231, 124, 176, 34, 36, 44, 160, 45, 102, 73,
      186, 228, 19, 245, 207, 209, 177, 174, 122, 215,
      149, 63, 100, 110, 135, 85, 244, 190, 93, 148,
      184, 219, 134, 42, 76, 39, 151, 84, 193, 235,
      200, 161, 178, 31, 182, 53, 194, 20, 187, 237,
      185, 5, 61, 136, 58, 141, 68, 79, 247, 217,
      234, 57, 2, 144, 180, 27, 249, 189, 203, 165,
      81, 155, 59, 164, 158, 51, 250, 230, 12, 225,
      16, 40, 206, 192, 91, 243, 71, 86, 98, 0,
      48, 131, 168, 156, 167, 212, 56, 236, 107, 238,
      66, 232, 226, 196, 23, 4, 120, 111, 146, 147,
      208, 140, 101, 60, 162, 74, 211, 70, 172, 214,
      222, 95, 92, 205, 154, 248, 46, 14, 3, 11,
      202, 64, 171, 133, 24, 142
    )

    /**
     * Both arrays have 20 slots. encryptedStrings is filled once in init; decryptedStrings caches
     * each decoded slot so that later calls reuse it.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Unpacks two length-prefixed blobs into the encrypted string table.
      val table = arrayOfNulls<String>(20)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var chunkLength = '\u0007'.code
      var position = -1
      var mask = 42
      var lastBlob = false
      // Each chunk's characters are XORed with mask xor TABLE_MASKS[index % 7], interned and
      // stored in the next table slot; the character right after a chunk gives the next chunk's
      // length. The first blob starts with length 7 and mask 42, the second with length 31 and
      // mask 23, and the loop ends once the second blob is used up.
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Example: for index 9 the mask index is 9 % 7 = 2, so with mask 42 the character is
          // XORed with 42 xor 106 = 64.
          chars[index] = (chars[index].code xor (mask xor TABLE_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        table[count++] = String(chars).intern()
        position += chunkLength
        // position now points at the next chunk's length character, which the increment at the top
        // of the loop skips.
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        if (lastBlob) break
        blob = ""
        blobLength = "".length
        chunkLength = '\u001f'.code
        position = -1
        mask = 23
        lastBlob = true
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(20)
    }

    /**
     * The slot comes from index, key and a constant, masked to 16 bits. On a cache miss, the
     * stored characters are decoded, interned and cached in that slot.
     */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x6c79) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first stored character selects a shift from SHIFTS, which offsets
        // both starting keys.
        val shift = SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // evenKey starts from the low byte of seed xor key and oddKey from the next byte, each
        // minus the shift and wrapped into 0..255. Example: a low byte of 10 with shift 72 gives
        // 10 - 72 + 256 = 194.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character the key is rotated right by 3 bits within a byte and XORed with
            // the decoded character; for example, a key of 1 becomes 32 before that XOR. Even and
            // odd positions keep separate keys.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      // Repeated calls with the same slot return the same cached interned string.
      return decryptedStrings[slot]!!
    }
  }
}
