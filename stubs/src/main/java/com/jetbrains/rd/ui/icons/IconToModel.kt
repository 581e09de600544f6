// Plain data holder for the protocol model: an icon reference.
package com.jetbrains.rd.ui.icons

import javax.swing.Icon

data class IconModel(val description: String)

fun Icon.toModel(): IconModel = IconModel(toString())
