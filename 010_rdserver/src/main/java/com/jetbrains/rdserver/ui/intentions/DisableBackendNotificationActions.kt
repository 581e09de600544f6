package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.permissions.ClientPermissionManager

class DisableBackendNotificationActions : BackendIntentionActionFilter {
    /**
     * Accepts a notification's intention action for a session only when it is the controller or,
     * under the guard, has full access.
     */
    override fun acceptNotificationAction(it: IntentionAction, session: ClientProjectSession): Boolean {
        val guardEnabled = AltEnterMenu.isGuardEnabled()
        val controller = session.isController
        // Without the guard only the controller is accepted; with it, full access is enough too
        if (!guardEnabled) {
            return controller
        }
        // Short-circuit order means permissions are looked up only for non-controllers.
        return controller || ClientPermissionManager.getInstance(session).hasFullAccess()
    }
}
