package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ui.bedsl.dsl.RichText
import java.awt.Color

/** The text in [foreground], or in the default colour when there is none. */
fun String.toRichText(foreground: Color?): RichText =
  if (foreground == null) RichText(this, null) else toRichText(SimpleTextAttributes(0, foreground))
