/*
 * Accepts drops onto the thin client's project view tree and forwards them to the backend as
 * drag-and-drop actions. getSource turns a dragged object into a ThinClientDndAttachedObject:
 * either items already dragged within the tree, or a native drop that carries a file list.
 * getTarget takes the tree node at the drop path. isApplicableFor rejects a single item dropped
 * onto itself. execute then builds a backend request that matches the source kind and schedules it
 * through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

class ThinClientDnDTarget(
  private val pane: ThinClientProjectViewPane,
) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  override fun getSource(obj: Any): ThinClientDndAttachedObject? {
    return obj.extractSupportedSourceOrNull()
  }

  override fun getTarget(key: TreePath): ThinClientProjectViewNode? {
    return key.lastPathComponent as? ThinClientProjectViewNode
  }

  override fun isApplicableFor(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    rdDndOrderType: RdDndOrderType,
    rdDndActionType: RdDndActionType,
  ): Boolean {
    // A multi-item or local-file drag gives null on the left side here, which matches only a
    // target whose id is also null.
    val alreadyInThisFolder = (source as? ThinClientDndAttachedObject.ProjectViewItems)
      ?.ids
      ?.singleOrNull() == target.id

    return !alreadyInThisFolder
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    rdDndOrderType: RdDndOrderType,
    rdDndActionType: RdDndActionType,
  ) {
    // A node without an id has no backend address, so the drop is ignored without any request.
    val targetVfsId = target.id ?: return

    when (source) {

      is ThinClientDndAttachedObject.ProjectViewItems -> {
        DndItemsInsideSelf(
          sourceIds = source.ids,
          target = targetVfsId,
          action = rdDndActionType,
          orderType = rdDndOrderType
        )
          .scheduleRunDndActionOnBackend(pane)
      }

      is ThinClientDndAttachedObject.LocalFiles -> {
        // A missing transferable, an unsupported flavor, a payload that is not a list, or a read
        // failure each end execute without sending anything.
        val files = source.filesTransferable
          ?.takeIf { it.isDataFlavorSupported(DataFlavor.javaFileListFlavor) }
          ?.let {
            try {
              @Suppress("UNCHECKED_CAST")
              it.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
            }
            catch (_: UnsupportedFlavorException) {
              null
            }
            catch (_: IOException) {
              null
            }
          }
          ?: return

        // Local absolute paths are turned into remote file addresses so the backend can refer to
        // the client-side files.
        val sources = files.map { it.absolutePath.toRemoteFileAddress() }

        // An empty file list sends no request.
        if (sources.isNotEmpty()) {
          DndFileFromClientFsToBackend(
            sources = sources,
            target = targetVfsId,
            action = rdDndActionType,
            orderType = rdDndOrderType,
          )
            .scheduleRunDndActionOnBackend(pane = pane)
        }
      }
    }
  }

  private fun Any.extractSupportedSourceOrNull(): ThinClientDndAttachedObject? {
    return when (this) {
      is ThinClientDndAttachedObject -> this

      is DnDNativeTarget.EventInfo -> {
        // A native drop is accepted only when it offers the Java file-list flavor; any other
        // native payload yields no source.
        if (isFileFromLocalFileSystem()) {
          ThinClientDndAttachedObject.LocalFiles(this.transferable)
        }
        else {
          null
        }
      }

      else -> null
    }
  }

  private fun DnDNativeTarget.EventInfo.isFileFromLocalFileSystem(): Boolean {
    return this.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
  }
}
