// Stand-in for the rd UI DSL: shortcuts and double clicks the client reports on a control.
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeCustomShortcut
import com.jetbrains.rd.util.lifetime.Lifetime

/** Runs [action] while [lifetime] lives whenever the client reports [shortcut] on this control. */
fun <T : BeControl> T.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): T = apply {
  val keyStrokes = (shortcut as? CustomShortcutSet)?.keyStrokes?.map { it.toString() } ?: emptyList()
  val customShortcut = BeCustomShortcut(keyStrokes, consume)
  customShortcut.triggered.advise(lifetime) { action() }
  customShortcuts += customShortcut
  lifetime.onTermination { customShortcuts -= customShortcut }
}

/** Runs [action] while [lifetime] lives whenever the client reports a double click on this control. */
fun <T : BeControl> T.withDoubleClick(lifetime: Lifetime, action: () -> Unit): T = apply {
  doubleClick.advise(lifetime) { action() }
}
