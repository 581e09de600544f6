/*
 * Checks that a LocalRemoteCache writes entries through to a remote byte-array cache and that a
 * fresh instance with an empty local cache reads them back from that remote. It also checks that a
 * new instance copies remote entries into its own local cache, and that a removal reaches the
 * remote.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.io.DataInput
import java.io.DataOutput

class LocalRemoteCacheTest {
  private class MapCache<K, V> : ManagedCache<K, V> {
    val map = LinkedHashMap<K, V>()
    override suspend fun put(key: K, value: V) { map[key] = value }
    override suspend fun get(key: K): V? = map.entries.firstOrNull { keyEquals(it.key, key) }?.value
    override suspend fun remove(key: K) { map.keys.removeIf { keyEquals(it, key) } }
    override suspend fun entries(): Flow<Pair<K, V>> = map.map { it.key to it.value }.asFlow()
    /**
     * ByteArray equals compares identity, so keys are compared by content; otherwise a get with a
     * freshly serialized key would never match a stored one.
     */
    private fun keyEquals(a: K, b: K) = if (a is ByteArray && b is ByteArray) a.contentEquals(b) else a == b
  }

  private val strings = object : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  @Test
  fun writesThroughReadsBackFromRemoteAndPrepopulatesLocal() = runBlocking {
    val remote = MapCache<ByteArray, ByteArray>()
    val first = LocalRemoteCache(MapCache(), remote, strings, strings, this)
    first.put("key", "value")
    assertEquals("value", LocalRemoteCache(MapCache(), remote, strings, strings, this).get("key"))

    val local = MapCache<String, String>()
    LocalRemoteCache(local, remote, strings, strings, this)
    // Gives coroutines launched on this runBlocking scope a turn to run before the local map is
    // checked.
    kotlinx.coroutines.yield()
    assertEquals("value", local.map["key"])

    first.remove("key")
    // A new instance with an empty local cache finds nothing, so the removal reached the remote.
    assertNull(LocalRemoteCache(MapCache(), remote, strings, strings, this).get("key"))
  }
}
