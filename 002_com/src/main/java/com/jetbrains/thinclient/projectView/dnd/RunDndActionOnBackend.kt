package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

/** Hands the action to the backend of the pane, which runs it on the project; nothing once the pane's binding has ended. */
fun AbstractRdProjectViewDndAction.scheduleRunDndActionOnBackend(pane: ThinClientProjectViewPane) {
  val binding = pane.binding
  if (binding.lifetime.isAlive) binding.dndActions.fire(this)
}
