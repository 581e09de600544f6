package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.client.ClientProjectSession

/** Extension deciding whether a notification's intention action is offered to a session. */
interface BackendIntentionActionFilter {
  fun acceptNotificationAction(it: IntentionAction, session: ClientProjectSession): Boolean
}
