/*
 * Tests the highlighter diff and the iterator-to-list helper against ListIterator, a
 * THighlighterIterator over a plain list that records whether it was disposed.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  private class Item(val start: Int, val end: Int, val key: String)

  private class ListIterator(private val items: List<Item>) : THighlighterIterator<Item> {
    private var index = 0
    var disposed = false
    override val atEnd get() = index >= items.size
    override val start get() = current.start
    override val end get() = current.end
    /**
     * This throws once the index passes the last item, so atEnd must be checked before any read.
     */
    override val current get() = items[index]
    override val textAttributesKeys get() = arrayOf(TextAttributesKey.createTextAttributesKey(current.key))
    override fun advance() { index++ }
    override fun dispose() { disposed = true }
  }

  @Test
  fun identicalHighlightersAreSkippedChangedAndNewOnesReported() {
    val a = Item(0, 5, "A"); val b = Item(10, 15, "B")
    val a2 = Item(0, 5, "A"); val c = Item(10, 15, "C"); val d = Item(20, 25, "D")
    // a2 matches a in range and key but is another object, so it is skipped by range and key and
    // not by identity. b and c share a range but differ in key, so b is removed and c added, and d
    // is new.
    val (removed, added) = calculateDiff(ListIterator(listOf(a, b)), ListIterator(listOf(a2, c, d)))
    assertEquals(listOf(b), removed)
    assertEquals(listOf(c, d), added)
  }

  @Test
  fun toListDisposesTheIterator() {
    val iterator = ListIterator(listOf(Item(0, 1, "A")))
    assertEquals(1, iterator.toList().size)
    assertEquals(true, iterator.disposed)
  }
}
