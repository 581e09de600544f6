/*
 * Invokes the stored block with the given scope as receiver; run never returns normally.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

class ScopedBlockRunner(
    private val block: suspend CoroutineScope.() -> Nothing
) {
    suspend fun run(scope: CoroutineScope): Nothing {
        scope.block()
    }
}
