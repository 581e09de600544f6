package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.ConcurrentHashMap

/**
 * Copy, cut, paste and delete of the selected nodes in the panes. Cut nodes stay marked (by id) until they are pasted or the cut is
 * cancelled; a paste onto one node asks the backend to move the cut nodes there, or to copy the copied ones; a delete asks it to delete.
 */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  val cutMarker: MutableSet<Int> = ConcurrentHashMap.newKeySet()
  private val copied: MutableSet<Int> = ConcurrentHashMap.newKeySet()

  /** Pastes for the backend to run. */
  val pasteRequests: Signal<DndItemsInsideSelf> = Signal()

  /** Ids of nodes for the backend to delete. */
  val deleteRequests: Signal<List<Int>> = Signal()

  override fun performCopy(dataContext: DataContext) {
    cutMarker.clear()
    copied.clear()
    copied += selectedIds(dataContext)
  }

  override fun isCopyEnabled(dataContext: DataContext): Boolean = selectedIds(dataContext).isNotEmpty()

  override fun performCut(dataContext: DataContext) {
    copied.clear()
    cutMarker.clear()
    cutMarker += selectedIds(dataContext)
  }

  override fun isCutEnabled(dataContext: DataContext): Boolean = selectedIds(dataContext).isNotEmpty()

  override fun performPaste(dataContext: DataContext) {
    val target = selectedIds(dataContext).singleOrNull() ?: return
    val fromCut = cutMarker.isNotEmpty()
    val sources = (if (fromCut) cutMarker else copied).toList()
    if (sources.isEmpty()) return
    pasteRequests.fire(DndItemsInsideSelf(sources, target, if (fromCut) RdDndActionType.Move else RdDndActionType.Copy, RdDndOrderType.None))
    if (fromCut) cutMarker.clear()
  }

  override fun isPasteEnabled(dataContext: DataContext): Boolean =
    (cutMarker.isNotEmpty() || copied.isNotEmpty()) && selectedIds(dataContext).size == 1

  override fun deleteElement(dataContext: DataContext) {
    val ids = selectedIds(dataContext)
    if (ids.isNotEmpty()) deleteRequests.fire(ids)
  }

  override fun canDeleteElement(dataContext: DataContext): Boolean = selectedIds(dataContext).isNotEmpty()

  private fun selectedIds(dataContext: DataContext): List<Int> =
    PlatformCoreDataKeys.SELECTED_ITEMS.getData(dataContext)?.filterIsInstance<ThinClientProjectViewNode>()?.mapNotNull { it.id }.orEmpty()
}
