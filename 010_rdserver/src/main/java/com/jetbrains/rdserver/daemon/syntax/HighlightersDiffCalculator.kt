package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

// Text attribute keys stored in the highlighter's user data
internal var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

internal fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>,
    iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
val oldList = mutableListOf<TOld>()
val payloadList = mutableListOf<TNew>()
while (!old.atEnd || !iterator.atEnd) {
  run {
    if (!old.atEnd && (iterator.atEnd || old.start < iterator.start)) { // can advance old (it has smaller offset)
      oldList += old.current
      old.advance()
    }
    else if (iterator.atEnd || !old.atEnd && old.end <= iterator.end) { // overlapping intervals: identical ones are skipped, others reported on both sides
      if (old.atEnd || iterator.atEnd) return@run
      if (old.start != iterator.start || old.end != iterator.end || !old.textAttributesKeys.contentEquals(iterator.textAttributesKeys)) {
        oldList += old.current
        payloadList += iterator.current
      }
      iterator.advance()
      old.advance()
    }
    else { // can advance iterator (it has smaller offset)
      payloadList += iterator.current
      iterator.advance()
    }
  }
}

assert(old.atEnd && iterator.atEnd)
return Pair(oldList, payloadList)
}

internal fun <T> THighlighterIterator<T>.toList(): List<T> {
val result = mutableListOf<T>()
try {
  while (!atEnd) {
    result.add(current)
    advance()
  }
}
finally {
  dispose()
}

return result
}
