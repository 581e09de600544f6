package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdDndTargetType

/** A node of a backend project view on the client: the backend's node id (null for nodes it has no id for), name, file and children. */
class ThinClientProjectViewNode(
  project: Project,
  val id: Int?,
  val name: String,
  val virtualFile: VirtualFile?,
  val descriptor: Descriptor?,
) : AbstractTreeNode<Int?>(project, id) {
  val children: MutableList<ThinClientProjectViewNode> = ArrayList()

  override fun toString(): String = name

  /** How the node takes drops. */
  class Descriptor(val dndTargetType: RdDndTargetType?)
}
