// Stand-in for the host IDE platform: an asynchronous update of a menu or toolbar's actions.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  /** The action's presentation, updated if it has not been yet. */
  suspend fun presentationEx(action: AnAction): Presentation
}

/** The session's cached results: each action with the key of what was cached (presentation or children) and the value. */
interface SuspendingUpdateSessionInternal {
  fun visitCaches(visitor: (action: AnAction, key: String, value: Any?) -> Unit)
}
