// Stand-in for the host IDE platform: text of a shortcut set (none here).
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet

fun ShortcutSet.getStringPresentation(): List<String> = emptyList()
