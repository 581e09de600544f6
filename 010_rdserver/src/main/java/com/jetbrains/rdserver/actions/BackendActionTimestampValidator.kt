package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Extension point for timestamps set mismatch resolution.
 */
interface BackendActionTimestampValidator {
    /**
     * Returns a [TimestampUpgradeResult] or null.
     */
    fun validate(session: ClientAppSession,
                 actionId: String,
                 requestSet: ActionTimestampSet,
                 actualSet: ActionTimestampSet): TimestampUpgradeResult?

    companion object {
        val EP = ExtensionPointName<BackendActionTimestampValidator>("")
    }
}
