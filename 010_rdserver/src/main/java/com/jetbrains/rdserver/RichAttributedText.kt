package com.jetbrains.rdserver

/** Plain text as the attributed text the protocol carries. */
data class RichAttributedText(val text: String)

fun String.toRichAttributedText(): RichAttributedText = RichAttributedText(this)
