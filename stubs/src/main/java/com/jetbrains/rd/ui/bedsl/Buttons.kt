// Stand-in for the rd UI DSL: a button that runs an action when pressed.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.rd.util.lifetime.Lifetime

fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeButton = BeButton(text).apply { pressed.advise(lifetime) { action() } }
