package com.jetbrains.rdclient.ui

/**
 * HTML from the host marks highlighted parts as `<span data-fg="#rrggbb" data-style="b|i|bi">`; Swing's HTML
 * renderer knows no data attributes, so the marks become inline styles.
 */
object RichTextHtmlUtils {
  private val attributedSpan = Regex("""<span data-fg="(#[0-9a-fA-F]{6})"(?: data-style="(b|i|bi)")?>""")

  fun highlightAttributedParts(html: String): String = attributedSpan.replace(html) { match ->
    val style = match.groupValues[2]
    buildString {
      append("<span style=\"color:").append(match.groupValues[1])
      if ('b' in style) append(";font-weight:bold")
      if ('i' in style) append(";font-style:italic")
      append("\">")
    }
  }
}
