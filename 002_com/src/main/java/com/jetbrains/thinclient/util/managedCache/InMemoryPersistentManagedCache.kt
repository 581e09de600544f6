/*
 * Keeps entries in an LRU map behind one coroutine mutex and clears the whole map when the
 * platform reports low memory. The low-memory callback emits into a shared flow, a coroutine in
 * the given scope debounces those signals and clears under the lock, and the watcher stops when
 * the scope's job completes.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * In-memory managed cache with LRU cache
 * There is no real persistence. However, it handles the cache invalidation requests from outside and clears the cache
 */
private class InMemoryPersistentManagedCache<K, V : Any>(scope: CoroutineScope) : ManagedCache<K, V> {
    private val map = LRUCache<K, V>()
    private val lock = Mutex()

    /**
     * Replay of one with DROP_OLDEST lets tryEmit from the non-suspending callback succeed, so a
     * burst collapses into one pending request.
     */
    private val clearRequests = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        val watcher = LowMemoryWatcher.register { clearRequests.tryEmit(Unit) }
        scope.launch {
            @OptIn(FlowPreview::class)
            clearRequests.debounce { 100L }.collectLatest { lock.withLock { map.clear() } }
        }
        // Unregisters the callback once the scope's job finishes.
        scope.coroutineContext.job.invokeOnCompletion { watcher.stop() }
    }

    override suspend fun put(key: K, value: V) = lock.withLock {
        map[key] = value
    }

    override suspend fun get(key: K): V? = lock.withLock { map[key] }

    override suspend fun remove(key: K): Unit = lock.withLock { map.remove(key) }

    /**
     * Copies the pairs into a list while locked, so the flow emits after release and ignores later
     * changes.
     */
    override suspend fun entries(): Flow<Pair<K, V>> = lock.withLock { map.entries.map { it.key to it.value } }.asFlow()
}
