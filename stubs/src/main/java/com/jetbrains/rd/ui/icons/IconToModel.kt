// Plain data holder for the protocol model: an icon reference.
package com.jetbrains.rd.ui.icons

import javax.swing.Icon

data class IconModel(val description: String)

fun Icon.toModel(): IconModel = IconModel(toString())

/** An icon made from the model: an empty image carrying the model's description. */
fun fromModel(model: IconModel): Icon = javax.swing.ImageIcon().also { it.description = model.description }

@JvmName("iconFromModel")
fun IconModel.fromModel(): Icon = fromModel(this)
