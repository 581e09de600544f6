/*
 * Layers a typed local cache over a byte-keyed remote cache and exposes both as one ManagedCache.
 * Keys and values pass through the given DataExternalizers before reaching the remote side.
 * Construction launches a coroutine that copies remote entries into the local cache. Reads try
 * local first, while writes and removals go to both caches.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V>(
    private val localCache: ManagedCache<K, V>,
    private val remoteCache: ManagedCache<ByteArray, ByteArray>,
    private val keySerializer: DataExternalizer<K>,
    private val valueSerializer: DataExternalizer<V>,
    coroutineScope: CoroutineScope
) : ManagedCache<K, V> {

    init {
        coroutineScope.launch {
            // prepopulate local cache with the data from remote one
            remoteCache.entries().collect {
                val (key, value) = it
                val localKey = keyFromBytes(key)
                val localValue = valueFromBytes(value)
                // Skipping keys already present keeps any value that was put locally before the
                // copy reached that key.
                if (localCache.get(localKey) == null) {
                    localCache.put(localKey, localValue)
                }
            }
        }
    }

    /**
     * Lists only local entries, so remote entries show up here only after the startup copy has
     * added them.
     */
    override suspend fun entries(): Flow<Pair<K, V>> {
        return localCache.entries()
    }

    override suspend fun put(key: K, value: V) {
        localCache.put(key, value)
        remoteCache.put(key.toBytes(), valueToBytes(value))
    }

    override suspend fun get(key: K): V? {
        val localValue = localCache.get(key)
        if (localValue != null) {
            return localValue
        }
        // A remote hit is decoded and returned but not stored locally; null comes back only when
        // both caches miss.
        val remoteValue = remoteCache.get(key.toBytes()) ?: return null
        return valueFromBytes(remoteValue)
    }

    override suspend fun remove(key: K) {
        localCache.remove(key)
        remoteCache.remove(key.toBytes())
    }

    private fun K.toBytes(): ByteArray {
        return getBytes(this, keySerializer)
    }

    private fun keyFromBytes(bytes: ByteArray): K {
        val byteInputStream = DataInputStream(bytes.inputStream())
        return keySerializer.read(byteInputStream)
    }

    private fun valueFromBytes(bytes: ByteArray): V {
        val byteInputStream = DataInputStream(bytes.inputStream())
        return valueSerializer.read(byteInputStream)
    }

    private fun valueToBytes(value: V): ByteArray {
        return getBytes(value, valueSerializer)
    }

    /**
     * Encodes into an in-memory buffer; keyFromBytes and valueFromBytes must read with the same
     * externalizer to get the data back.
     */
    private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
        val byteOutputStream = ByteArrayOutputStream()
        serializer.save(DataOutputStream(byteOutputStream), data)
        return byteOutputStream.toByteArray()
    }

}
