/*
 * When invokeSuspend runs, it fires the registerActions signal of the stored AsyncActionsModel
 * once, passing the whole stored list of registration models.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel

internal class BackendActionsRegistrationHostSendActionRegistry2(
    private val actionsModel: AsyncActionsModel,
    private val models: List<ActionRegistrationModel>
) {
    suspend fun invokeSuspend() {
        actionsModel.registerActions.fire(models)
    }
}
