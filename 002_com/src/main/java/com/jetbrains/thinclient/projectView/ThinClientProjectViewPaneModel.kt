package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.ActionGroup
import com.jetbrains.rd.ui.icons.IconModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/** What the backend tells about a pane: its id, title, place among the panes, icon, context menu, whether it takes drags, and its tree. */
class ThinClientProjectViewPaneModel(
  val id: String,
  val name: String,
  val weight: Int,
  val icon: IconModel?,
  val popupActionGroup: ActionGroup,
  val dndEnabled: Boolean,
  val root: ThinClientProjectViewNode,
)
