// Stand-in for the host IDE platform: the backend's managed caches, kept in memory here.
package com.intellij.platform.managed.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.util.concurrent.ConcurrentHashMap

class RemoteManagedCacheApi {
  private val caches = ConcurrentHashMap<CacheId, ConcurrentHashMap<List<Byte>, ByteArray>>()

  private fun cache(id: CacheId) = caches.getOrPut(id) { ConcurrentHashMap() }

  suspend fun createCacheAndProvideEntries(id: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> =
    cache(id).entries.map { it.key.toByteArray() to it.value }.asFlow()

  suspend fun put(id: CacheId, key: ByteArray, value: ByteArray?) {
    if (value == null) cache(id).remove(key.toList()) else cache(id)[key.toList()] = value
  }

  suspend fun get(id: CacheId, key: ByteArray): ByteArray? = cache(id)[key.toList()]

  companion object {
    private val instance = RemoteManagedCacheApi()
    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
