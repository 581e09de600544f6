package com.jetbrains.thinclient.options

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JLabel

class DirectTransferComponentsCacheTest {
  @Test
  fun dropsTheLeastRecentlyUsedComponentPastItsSizeAndTellsItsOwner() {
    val cache = ThinClientRemoteSettingsManager().getDirectTransferComponentsCache(null)
    val evicted = ArrayList<String>()
    val labels = (0..5).map { JLabel("c$it") }
    labels.take(5).forEach { label -> cache.putAsFirst(label) { evicted += label.text } }
    cache.putAsFirst(labels[0]) { evicted += "c0" }
    cache.putAsFirst(labels[5]) { evicted += "c5" }
    assertEquals(listOf("c1"), evicted)
    assertFalse(labels[1] in cache)
    assertTrue(labels[0] in cache)
    cache.remove(labels[0])
    assertFalse(labels[0] in cache)
  }
}
