package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey

/** Walks highlighters in offset order: the current one's range, keys and payload. */
internal interface THighlighterIterator<T> {
  val atEnd: Boolean
  val start: Int
  val end: Int
  val current: T
  val textAttributesKeys: Array<TextAttributesKey>?
  fun advance()
  fun dispose()
}
