/*
 * Wraps one suspendable call that sends the host's action registry over the given
 * AsyncActionsModel. If an IllegalStateException is thrown, passThroughError throws it again
 * unchanged, so callers still see it.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionsModel

internal class BackendActionsRegistrationHostMyListenerExtensionCreated11(
    private val host: BackendActionsRegistrationHost,
    private val model: AsyncActionsModel
) {
    suspend fun invokeSuspend() {
        try {
            host.sendActionRegistry(model)
        } catch (e: IllegalStateException) {
            passThroughError(e)
        }
    }

    private fun passThroughError(e: IllegalStateException) {
        throw e
    }
}
