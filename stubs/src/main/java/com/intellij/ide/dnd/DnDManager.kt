// Stand-in for the host IDE platform: wires drag sources and drop targets to Swing components through AWT drag and drop.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DnDConstants
import java.awt.dnd.DragGestureEvent
import java.awt.dnd.DragSource
import java.awt.dnd.DragSourceAdapter
import java.awt.dnd.DragSourceDropEvent
import java.awt.dnd.DropTarget
import java.awt.dnd.DropTargetAdapter
import java.awt.dnd.DropTargetDragEvent
import java.awt.dnd.DropTargetDropEvent
import javax.swing.JComponent

class DnDManager {
  fun registerSource(source: DnDSource, component: JComponent) {
    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(component, DnDConstants.ACTION_COPY_OR_MOVE) { gesture ->
      startDrag(source, gesture)
    }
  }

  fun registerTarget(target: DnDTarget, component: JComponent) {
    component.dropTarget = DropTarget(component, object : DropTargetAdapter() {
      override fun dragOver(e: DropTargetDragEvent) {
        if (target.update(event(e.transferable, e.location, e.dropAction))) e.acceptDrag(e.dropAction) else e.rejectDrag()
      }

      override fun drop(e: DropTargetDropEvent) {
        val event = event(e.transferable, e.location, e.dropAction)
        if (!target.update(event)) {
          e.rejectDrop()
          return
        }
        e.acceptDrop(e.dropAction)
        target.drop(event)
        e.dropComplete(true)
      }
    })
  }

  private fun startDrag(source: DnDSource, gesture: DragGestureEvent) {
    val action = action(gesture.dragAction)
    if (!source.canStartDragging(action, gesture.dragOrigin)) return
    val bean = source.startDragging(action, gesture.dragOrigin) ?: return
    val dragEvent = SimpleEvent(bean.attachedObject, gesture.dragOrigin, action)
    val image = if (DragSource.isDragImageSupported()) source.createDraggedImage(action, gesture.dragOrigin, bean) else null
    gesture.startDrag(null, image?.first, image?.second ?: Point(), LocalTransferable(bean.attachedObject), object : DragSourceAdapter() {
      override fun dragDropEnd(dsde: DragSourceDropEvent) = source.dragDropEnd(dragEvent, dsde)
    })
  }

  /** Drags started in this IDE carry their object; others carry what the OS gives. */
  private fun event(transferable: Transferable, location: Point, dropAction: Int): DnDEvent {
    val attached = if (transferable.isDataFlavorSupported(LOCAL_FLAVOR)) transferable.getTransferData(LOCAL_FLAVOR)
    else object : DnDNativeTarget.EventInfo {
      override fun getTransferable() = transferable
    }
    return SimpleEvent(attached, location, action(dropAction))
  }

  private fun action(dndConstant: Int) = if (dndConstant == DnDConstants.ACTION_MOVE) DnDAction.MOVE else DnDAction.COPY

  private class SimpleEvent(private val attached: Any, private val point: Point, private val action: DnDAction) : DnDEvent {
    override fun getAttachedObject() = attached
    override fun getPoint() = point
    override fun getAction() = action
  }

  private class LocalTransferable(private val attached: Any) : Transferable {
    override fun getTransferDataFlavors() = arrayOf(LOCAL_FLAVOR)
    override fun isDataFlavorSupported(flavor: DataFlavor) = flavor == LOCAL_FLAVOR
    override fun getTransferData(flavor: DataFlavor): Any = if (flavor == LOCAL_FLAVOR) attached else throw UnsupportedFlavorException(flavor)
  }

  companion object {
    private val LOCAL_FLAVOR = DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.lang.Object", "IDE object")
    private val INSTANCE = DnDManager()

    /**
     * One instance is made with the class, whereas the platform gets its drag-and-drop manager as
     * an application service.
     */
    @JvmStatic
    fun getInstance(): DnDManager = INSTANCE
  }
}
