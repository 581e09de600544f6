/*
 * Hands the extension model and client connection, with ThinClientHost's server, to
 * ThinClientAttacher, suspending until attaching returns.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel

class ConnectionExtAttacher(
    private val model: CodeWithMeConnectionExtModel,
    private val connection: ClientConnection
) {
    suspend fun attach() {
        ThinClientAttacher.attach(ThinClientHost.server, model, connection)
    }
}
