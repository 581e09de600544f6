/*
 * Checks that a filtering collector forwards some flow values to the collector it wraps and drops
 * the others.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.n.G
import com.intellij.platform.split.connection.n.H
import com.intellij.platform.split.connection.n.f
import com.intellij.platform.split.connection.n.o
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class FilteringCollectorTest {
  @Test
  fun dropsConnectedStatesAndForwardsTheRest() = runBlocking {
    val seen = ArrayList<f>()
    flowOf(G, H, o, H).collect(FilteringCollector(FlowCollector<f> { seen += it }))
    // From G, H, o, H only G and o arrive, in that order, so both H values are dropped.
    assertEquals(listOf(G, o), seen)
  }
}
