/*
 * Checks two helpers. ChannelSource hands each sent value to its callback after that value's delay
 * and in send order. FilteringCollector passes on only the values its predicate accepts.
 */
package com.intellij.platform.split.connection.buffering

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BufferingTest {
  @Test
  fun channelConsumerHandsEachValueOnAfterItsDelayInOrder() = runBlocking {
    val source = ChannelSource()
    val received = ArrayList<Any?>()
    source.send("first", 30) { received += it }
    source.send(2, 0) { received += it }
    source.close()
    val start = System.nanoTime()
    source.consumeChannel()
    assertEquals(listOf<Any?>("first", 2), received)
    // 30_000_000 ns is 30 ms, the delay given to "first".
    assertTrue(System.nanoTime() - start >= 30_000_000)
  }

  @Test
  fun filteringCollectorPassesOnlyMatchingValues() = runBlocking {
    val passed = ArrayList<Int>()
    // Of 1 to 4, only 2 and 4 are even.
    flowOf(1, 2, 3, 4).collect(FilteringCollector({ it % 2 == 0 }) { passed += it })
    assertEquals(listOf(2, 4), passed)
  }
}
