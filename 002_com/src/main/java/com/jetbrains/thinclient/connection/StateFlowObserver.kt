/*
 * Passes the settings state flow to the controller's maintainConnection and suspends for as long
 * as that call runs.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.StateFlow

internal class StateFlowObserver(
    private val controller: ConnectionController,
    private val stateFlow: StateFlow<ConnectionSettings>
) {
    // collectConnectionInfo never returns normally
    suspend fun observe() {
        controller.maintainConnection(stateFlow)
    }
}
