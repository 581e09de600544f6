/*
 * Provides a project-view pane whose tree content comes from a binding object rather than from the
 * local project structure. The binding's model supplies the id, title, weight, icon, popup actions
 * and drag-and-drop switch, while ThinClientTreeModel, wrapped in an AsyncTreeModel, supplies the
 * nodes. createComponent builds the tree once, wires double-click, Enter, Escape, right-click
 * selection, speed search, popup and drag-and-drop, then publishes the tree through treeProperty,
 * which dispose resets to null. Selection goes through select overloads that make a path visible
 * with a TreeVisitor, and refreshes are queued through the tree model's runOrInvokeLater.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.ArrayUtil
import com.intellij.util.OpenSourceUtil
import com.intellij.util.getApplication
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.ArrayList

import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Implements ProjectViewPaneWithAsyncSelect, so callers can wait on the callback from selectCB
 * instead of using the fire-and-forget select.
 */
class ThinClientProjectViewPane(
  val binding: ThinClientProjectViewPaneBinding
) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  private val myTreeModel: ThinClientTreeModel = ThinClientTreeModel(binding)
  /**
   * The async wrapper is what the JTree sees; this pane is passed as its parent Disposable, so the
   * wrapper is disposed together with the pane.
   */
  private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  /**
   * Scroll pane around the tree. It is created on the first createComponent call and reused
   * afterwards.
   */
  private var myPanel: JComponent? = null

  /**
   * Exposes the underlying model rather than the async wrapper, so other code can invalidate or
   * refresh nodes directly.
   */
  val model = myTreeModel

  /**
   * Single instance, returned by createSelectInTarget and also used by selectCB as the file-based
   * fallback.
   */
  val selectInTarget = ThinClientProjectViewSelectInTarget(this)

  override fun getWeight(): Int = binding.model.weight

  override fun getId(): String = binding.model.id

  override fun getTitle(): String = binding.model.name

  /**
   * Falls back to the generic project tool-window icon when the model carries no icon.
   */
  override fun getIcon(): Icon = binding.model.icon
                          ?.let { fromModel(it) }
                        ?: AllIcons.Toolwindows.ToolWindowProject

  /**
   * Every view option below returns false, so ordering, grouping and filtering cannot be
   * configured for this pane.
   */
  override fun supportsManualOrder(): Boolean = false
  override fun supportsAbbreviatePackageNames(): Boolean = false
  override fun supportsCompactDirectories(): Boolean = false
  override fun supportsFlattenModules(): Boolean = false
  override fun supportsHideEmptyMiddlePackages(): Boolean = false
  override fun supportsShowExcludedFiles(): Boolean = false
  override fun supportsShowLibraryContents(): Boolean = false
  override fun supportsShowModules(): Boolean = false
  override fun supportsFoldersAlwaysOnTop(): Boolean = false
  override fun supportsSortByType(): Boolean = false
  override fun supportsSortByTime(): Boolean = false

  override fun createComponent(): JComponent {
    // The tree and all its listeners are built only once. Later calls only reuse or refresh the
    // panel, so no listener is registered twice.
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      // The component name is the pane id followed by a suffix taken from the string table.
      myTree!!.name = getId() + decryptString(-1244902860 - -(-31668).toChar().code, 1244902860 - 19913, 71883622764907L.toInt())
      myTree!!.isRootVisible = false
      myTree!!.showsRootHandles = true
      TreeUtil.installActions(myTree!!)
      ToolTipManager.sharedInstance().registerComponent(myTree!!)

      // Captured in a local so the listener reads the tree it was installed on rather than the
      // mutable field.
      val projectTree = myTree!!
      object : DoubleClickListener() {
        override fun onDoubleClick(event: MouseEvent): Boolean {
          // A double-click on empty space returns false so that other handlers can still act. On a
          // row, sources from the tree's data context are opened with focus requested.
          if (projectTree.getPathForLocation(event.x, event.y) == null) return false
          OpenSourceUtil.openSourcesFrom(DataManager.getInstance().getDataContext(projectTree), true)
          return true
        }
      }.installOn(myTree!!)

      // Both calls read the tree (enableDnD dereferences myTree with !!), so they must run after
      // it has been assigned above.
      initTreeHandlers()
      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree!!)
      // The tree is published only after it is fully configured, so subscribers never receive a
      // half-built tree.
      treeProperty.set(myTree)

      myTree!!.addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
          // Select the row under the cursor before its context menu opens
          if (!SwingUtilities.isRightMouseButton(e)) return
          val clickedTree = e.source as? JTree ?: return
          val path = clickedTree.getPathForLocation(e.x, e.y) ?: return
          // An existing multi-selection is kept when the right-clicked row is already part of it.
          // Otherwise the selection moves to that row.
          if (!clickedTree.isPathSelected(path)) {
            clickedTree.selectionPath = path
          }
        }
      })

      myTree!!.addTreeSelectionListener(RestoreSelectionListener())
      // The popup's action group comes from the binding model; the place string comes from the
      // string table.
      PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup,
                                    decryptString(-1244902860 - -(-31661).toChar().code, 1244902860 - 21328, 71883622764907L.toInt()))
    }

    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      // On repeated calls the existing panel is kept and its UI delegates are refreshed, so
      // look-and-feel changes reach components that were already built.
      SwingUtilities.updateComponentTreeUI(myPanel!!)
    }
    return myPanel!!
  }

  override fun dispose() {
    // The published tree is cleared before the base disposal, so subscribers drop their reference
    // first.
    treeProperty.set(null)
    super.dispose()
  }

  /**
   * Reactive holder for the tree. It is null until createComponent runs and becomes null again
   * after dispose.
   */
  val treeProperty: Property<JTree?> = Property<JTree?>(null)

  private fun initTreeHandlers() {
    // Escape is enabled only while some items are marked as cut. It clears the marks and
    // invalidates the whole model so nodes are reloaded without the cut state.
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)


    // Enter is disabled when the event yields no navigatable ids. Otherwise it passes them to the
    // binding with the flag set to true; openInRightSplit makes the same call with an extra true.
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        binding.navigate(getNavigatableIDs(e), true)
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = getNavigatableIDs(e).isNotEmpty()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)

  }

  /**
   * The base data is added first, then the copy, cut, paste and delete providers, all served by
   * the same ThinClientCopyPasteProvider object, and the selection-derived keys.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

    val selectedNodes: Array<AbstractTreeNode<*>> = this.getSelectedNodes()
    val selectedVirtualFiles: Array<VirtualFile> = this.getSelectedVirtualFiles()
    // The single-item keys are filled only when exactly one node or file is selected; with zero or
    // several they are null.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
    sink[CommonDataKeys.VIRTUAL_FILE] = selectedVirtualFiles.singleOrNull()
    // nullize turns an empty array into null, so with no selected files this key holds null rather
    // than an empty array.
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = ArrayUtil.nullize<VirtualFile?>(selectedVirtualFiles)

    // Opening in the right split is always offered and always reports success, even when the event
    // yields an empty id list.
    sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider {
      override fun canOpenInRightSplit(e: AnActionEvent) = true

      override fun openInRightSplit(e: AnActionEvent): Boolean {
        val id = getNavigatableIDs(e)
        binding.navigate(id, true, true)
        return true
      }
    }
  }

  override fun enableDnD() {
    // Any early return leaves dragging disabled: in a headless run, when the model turns it off,
    // or when the registry flag is off.
    if (getApplication().isHeadlessEnvironment) return
    if (!binding.model.dndEnabled) return

    if (!Registry.`is`(decryptString(608820150 + 2358, -608820150 - -20311, 95031055219466L.toInt()))) return

    // The same tree is registered as both drag source and drop target, so nodes can be moved
    // within the pane.
    myTree!!.isDragEnabled = true
    val dndTarget = ThinClientDnDTarget(this)
    val dndSource = ThinClientDnDSource(this)
    val dndManager = DnDManager.getInstance()
    dndManager.registerSource(dndSource, myTree!!)
    dndManager.registerTarget(dndTarget, myTree!!)
  }

  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }

  /**
   * restoreExpandedPaths is ignored; the call simply invalidates the model.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  fun updateFromRoot(): ActionCallback {
    // Before createComponent there is no tree, so the callback is rejected. Otherwise it is DONE
    // at once, before any reload has finished.
    if (myTree == null) return ActionCallback.REJECTED

    myTreeModel.invalidate()

    return ActionCallback.DONE
  }

  /**
   * Collects every path that is already loaded (accept with false loads no new children), then
   * refreshes them with structure set to false in one call.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) return
    myTreeModel.runOrInvokeLater {
      val paths: MutableList<TreePath> = ArrayList<TreePath>()
      myAsyncTreeModel.accept({ path: TreePath ->
                                paths.add(path)
                                TreeVisitor.Action.CONTINUE
                              },
                              false).onSuccess({
                                                 myTreeModel.refresh(paths, false)
                                               })
    }
  }

  /**
   * Refreshes only the first path the visitor reaches, passing structure through to the model.
   * When the visitor finds no path, nothing is refreshed.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading).onSuccess { path ->
        if (path != null) {
          myTreeModel.refresh(listOf(path), structure)
        }
      }
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * The callback is done when either the id search or the file fallback succeeds, and rejected
   * otherwise. An id search that ends with a null path still counts as success.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val callback: ActionCallback = ActionCallback()

    val node = element as? ThinClientProjectViewNode
    val promise = when {
      // Elements that are not a ThinClientProjectViewNode, or that have a null id, get a cancelled
      // promise instead of a tree search.
      node != null && node.id != null -> select(node.id!!, requestFocus)
      else -> Promises.cancelledPromise()
    }

    promise.onSuccess {
      callback.setDone()
    }.onError {
      // When the id route fails, a known file is tried through the select-in target. With no file,
      // the callback is rejected right away.
      if (file != null) {
        selectInTarget.selectIn(myProject, file, requestFocus).onSuccess {
          callback.setDone()
        }.onError {
          callback.setRejected()
        }
      } else {
        callback.setRejected()
      }
    }

    return callback
  }

  /**
   * Builds a visitor that looks in the binding model for the node with this id, logs the request
   * at debug level, and delegates to the visitor overload.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    val visitor = ThinClientTreeVisitor(binding.model, id)
    LOG.debug {
      "${decryptString(-937936920 - 7204, 937936920 + 389, 108382561764414L.toInt())}$id" +
      "${decryptString(-937936920 - 7203, 937936920 - 7034, 108382561764414L.toInt())}$requestFocus"
    }
    return select(visitor, requestFocus)
  }
  /**
   * promiseMakeVisible expands ancestors until the visitor matches. A null path leaves the
   * selection and focus unchanged, and focus is requested only after a match.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    val promise = TreeUtil.promiseMakeVisible(tree, visitor)
    return promise.onSuccess {path ->
      if (path != null) {
        TreeUtil.selectPath(tree, path)
        if (requestFocus) {
          tree.requestFocus()
        }
      }
    }
  }

  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
    // Only selected nodes that are AbstractTreeNode instances are returned.
    return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
  }

  private fun getSelectedVirtualFiles(): Array<VirtualFile> {
    // Nodes that are not ThinClientProjectViewNode, or that have no virtual file, are dropped, so
    // the result can be shorter than the selection.
    val files = getSelectedNodes().mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }
    return files.toTypedArray()
  }

  /**
   * Holds a 25-entry string table that is filled when the class loads and decoded lazily, entry by
   * entry, through decryptString.
   */
  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Splits the encoded blobs into length-prefixed chunks and unmasks each chunk
    init {
      val strings = arrayOfNulls<String>(25)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 7
      var position = -1
      var key = 13
      var secondBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the current blob key combined with a mask chosen by the
          // character's position modulo 7.
          val mask = when (j % 7) {
            0 -> 64
            1 -> 103
            2 -> 28
            3 -> 101
            4 -> 22
            5 -> 74
            else -> 31
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        // After each chunk, the next character, if any, gives the length of the following chunk.
        // At the end of the first blob the loop switches to the second with a new starting length
        // and key, and it stops after the second.
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        if (secondBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 4
        position = -1
        key = 110
        secondBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(25)
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decryptString(indexKey: Int, cipherKey: Int, seed: Int): String {
      // The table index is the low 16 bits of indexKey xor seed xor 0x1fe8. Each caller supplies
      // its own pair, and the result must fall inside the 25 entries.
      val index = (indexKey xor seed xor 0x1fe8) and 0xffff
      // Each entry is decoded once. Later calls return the cached, interned string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character selects an offset from the table below.
        val offset = when (chars[0].code and 0xff) {
          0 -> 133; 1 -> 122; 2 -> 87; 3 -> 142; 4 -> 44; 5 -> 107; 6 -> 201; 7 -> 72
          8 -> 113; 9 -> 158; 10 -> 232; 11 -> 215; 12 -> 190; 13 -> 138; 14 -> 39; 15 -> 123
          16 -> 117; 17 -> 139; 18 -> 240; 19 -> 29; 20 -> 77; 21 -> 183; 22 -> 7; 23 -> 58
          24 -> 105; 25 -> 38; 26 -> 135; 27 -> 30; 28 -> 101; 29 -> 248; 30 -> 253; 31 -> 66
          32 -> 246; 33 -> 205; 34 -> 130; 35 -> 178; 36 -> 219; 37 -> 218; 38 -> 33; 39 -> 241
          40 -> 209; 41 -> 56; 42 -> 73; 43 -> 157; 44 -> 75; 45 -> 26; 46 -> 18; 47 -> 9
          48 -> 34; 49 -> 108; 50 -> 145; 51 -> 0; 52 -> 46; 53 -> 25; 54 -> 152; 55 -> 247
          56 -> 106; 57 -> 213; 58 -> 131; 59 -> 238; 60 -> 176; 61 -> 236; 62 -> 220; 63 -> 2
          64 -> 17; 65 -> 245; 66 -> 116; 67 -> 92; 68 -> 1; 69 -> 134; 70 -> 5; 71 -> 207
          72 -> 110; 73 -> 234; 74 -> 211; 75 -> 109; 76 -> 244; 77 -> 194; 78 -> 163; 79 -> 45
          80 -> 31; 81 -> 12; 82 -> 216; 83 -> 161; 84 -> 83; 85 -> 97; 86 -> 169; 87 -> 146
          88 -> 162; 89 -> 22; 90 -> 24; 91 -> 222; 92 -> 61; 93 -> 166; 94 -> 127; 95 -> 165
          96 -> 230; 97 -> 71; 98 -> 203; 99 -> 144; 100 -> 11; 101 -> 28; 102 -> 20; 103 -> 102
          104 -> 6; 105 -> 132; 106 -> 121; 107 -> 115; 108 -> 255; 109 -> 98; 110 -> 217; 111 -> 65
          112 -> 168; 113 -> 88; 114 -> 21; 115 -> 48; 116 -> 136; 117 -> 233; 118 -> 37; 119 -> 210
          120 -> 60; 121 -> 229; 122 -> 8; 123 -> 185; 124 -> 160; 125 -> 252; 126 -> 140; 127 -> 184
          128 -> 175; 129 -> 128; 130 -> 76; 131 -> 91; 132 -> 80; 133 -> 147; 134 -> 150; 135 -> 89
          136 -> 49; 137 -> 125; 138 -> 3; 139 -> 155; 140 -> 243; 141 -> 13; 142 -> 15; 143 -> 114
          144 -> 231; 145 -> 84; 146 -> 85; 147 -> 86; 148 -> 225; 149 -> 32; 150 -> 251; 151 -> 206
          152 -> 164; 153 -> 199; 154 -> 224; 155 -> 187; 156 -> 70; 157 -> 55; 158 -> 223; 159 -> 237
          160 -> 126; 161 -> 180; 162 -> 99; 163 -> 239; 164 -> 120; 165 -> 42; 166 -> 221; 167 -> 214
          168 -> 197; 169 -> 129; 170 -> 10; 171 -> 148; 172 -> 192; 173 -> 112; 174 -> 47; 175 -> 173
          176 -> 96; 177 -> 167; 178 -> 249; 179 -> 181; 180 -> 41; 181 -> 27; 182 -> 228; 183 -> 63
          184 -> 200; 185 -> 35; 186 -> 186; 187 -> 204; 188 -> 103; 189 -> 159; 190 -> 104; 191 -> 4
          192 -> 250; 193 -> 208; 194 -> 81; 195 -> 64; 196 -> 153; 197 -> 149; 198 -> 119; 199 -> 118
          200 -> 79; 201 -> 170; 202 -> 242; 203 -> 57; 204 -> 14; 205 -> 188; 206 -> 151; 207 -> 141
          208 -> 78; 209 -> 100; 210 -> 50; 211 -> 82; 212 -> 182; 213 -> 202; 214 -> 43; 215 -> 177
          216 -> 143; 217 -> 68; 218 -> 36; 219 -> 52; 220 -> 93; 221 -> 54; 222 -> 62; 223 -> 254
          224 -> 69; 225 -> 156; 226 -> 53; 227 -> 189; 228 -> 95; 229 -> 154; 230 -> 171; 231 -> 16
          232 -> 74; 233 -> 90; 234 -> 198; 235 -> 179; 236 -> 40; 237 -> 195; 238 -> 235; 239 -> 174
          240 -> 227; 241 -> 19; 242 -> 59; 243 -> 196; 244 -> 193; 245 -> 212; 246 -> 191; 247 -> 94
          248 -> 124; 249 -> 67; 250 -> 172; 251 -> 111; 252 -> 226; 253 -> 137; 254 -> 51
          else -> 23
        }
        // Two running keys, one for even positions and one for odd positions, start from the low
        // byte and the second byte of cipherKey xor seed, minus the offset and wrapped into
        // 0..255. For example, a low byte of 10 with offset 44 gives -34, then 222.
        val mixed = cipherKey xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each character, its parity's key is rotated right by 3 within 8 bits and XORed
            // with the decoded character, so each output depends on all earlier characters of the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
