// Stand-in for the rd UI DSL: the controls inside a control.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

private fun BeControl.childControls(): List<BeControl> = when (this) {
  is BeGrid -> items
  is BeBehaviorControl -> listOf(control)
  is BeCollapsiblePanel -> listOf(content)
  is BeTreeGrid -> fakeRoot.children
  is BeTreeGridLine -> listOfNotNull(content) + children
  else -> emptyList()
}

/** This control and all controls inside it, parents first. */
fun BeControl.descendants(): List<BeControl> = listOf(this) + childControls().flatMap { it.descendants() }

fun <T : BeControl> BeControl.descendantsOfType(type: Class<T>): List<T> = descendants().filterIsInstance(type)
