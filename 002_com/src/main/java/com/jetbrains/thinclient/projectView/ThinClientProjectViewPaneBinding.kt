package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal

/** The client side of one project view pane that the backend shows: its model, and what the pane asks of the backend. */
class ThinClientProjectViewPaneBinding(val project: Project, val lifetime: Lifetime, val model: ThinClientProjectViewPaneModel) {
  /** Requests to open nodes, for the backend. */
  val navigateRequests: Signal<Navigation> = Signal()

  /** Drag-and-drop actions for the backend to run. */
  val dndActions: Signal<AbstractRdProjectViewDndAction> = Signal()

  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    if (ids.isEmpty() || !lifetime.isAlive) return
    navigateRequests.fire(Navigation(ids, requestFocus, openInRightSplit))
  }

  data class Navigation(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean)
}
