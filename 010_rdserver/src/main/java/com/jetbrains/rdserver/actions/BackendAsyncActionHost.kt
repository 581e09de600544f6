package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.client.ClientAppSession

/** Updates host actions for one client asynchronously and collects the results to send back. */
class BackendAsyncActionHost(private val session: ClientAppSession, private val converter: BackendActionConverter) {
  suspend fun collectUpdate(updateSession: SuspendingUpdateSession, options: BackendActionConverter.Options, targetGroup: ActionGroup?) =
    dumpUpdateSessionCaches(updateSession, session, converter, options, targetGroup)
}
