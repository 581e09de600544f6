/*
 * Wraps a string and its text attributes into a RichText.
 */
package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ui.bedsl.dsl.RichText

fun String.toRichText(attributes: SimpleTextAttributes): RichText = RichText(this, attributes)
