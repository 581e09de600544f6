/*
 * Handles drops onto a project view pane. resolve maps the dragged object to a source and the tree
 * row nearest the pointer to a target, chooses an order and an action, and asks the subclass
 * whether the drop applies; update and drop both go through resolve, so a drop runs only what the
 * same checks accept for its own event.
 */
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

/** A drop target on a project view pane of the client: finds what is dropped ([S]) and onto which node ([T]), and runs the drop when it applies. */
abstract class DnDClientTarget<S : Any, T : Any>(private val viewPane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(key: TreePath): T?

  abstract fun isApplicableFor(source: S, target: T, rdDndOrderType: RdDndOrderType, rdDndActionType: RdDndActionType): Boolean

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, rdDndOrderType: RdDndOrderType, rdDndActionType: RdDndActionType)

  override fun update(event: DnDEvent): Boolean = resolve(event) != null

  override fun drop(event: DnDEvent) {
    val drop = resolve(event) ?: return
    execute(drop.source, drop.target, drop.order, drop.action)
  }

  private fun resolve(event: DnDEvent): Drop<S, T>? {
    val source = getSource(event.attachedObject ?: return null) ?: return null
    val point = event.point ?: return null
    // getClosestPathForLocation picks the nearest row even below the last node, so a drop into
    // empty tree space targets that row.
    val path = viewPane.tree?.getClosestPathForLocation(point.x, point.y) ?: return null
    val target = getTarget(path) ?: return null
    // The when must be exhaustive with no else, so every target here gets order None.
    val order = when (getTargetOrderType(target)) {
      RdDndTargetType.Default -> RdDndOrderType.None
    }
    // Any action other than MOVE becomes Copy.
    val action = if (event.action == DnDAction.MOVE) RdDndActionType.Move else RdDndActionType.Copy
    return if (isApplicableFor(source, target, order, action)) Drop(source, target, order, action) else null
  }

  private class Drop<S, T>(val source: S, val target: T, val order: RdDndOrderType, val action: RdDndActionType)
}
