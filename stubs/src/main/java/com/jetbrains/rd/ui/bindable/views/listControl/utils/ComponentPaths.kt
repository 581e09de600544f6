// Stand-in for the rd UI framework: the path from a component up to its root.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

/** This component, its parent, and so on up to the root. */
fun Component.pathToRoot(): Sequence<Component> = generateSequence(this) { it.parent }
