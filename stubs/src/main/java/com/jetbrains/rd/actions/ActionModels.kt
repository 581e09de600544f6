// Stand-in for the rd platform: ids for actions registered nowhere, and the model of an action's presentation.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.ActionPresentationModel
import java.util.WeakHashMap

/** Gives actions that have no registered id one of their own, the same for as long as the action lives. */
class DynamicActionsIdHolder {
  private val ids = WeakHashMap<AnAction, String>()
  private var next = 0

  @Synchronized
  fun getOrCreateId(action: AnAction): String = ids.getOrPut(action) { "dynamic." + next++ }
}

fun toModel(presentation: Presentation, action: AnAction): ActionPresentationModel =
  ActionPresentationModel(presentation.isEnabled, presentation.isVisible)
