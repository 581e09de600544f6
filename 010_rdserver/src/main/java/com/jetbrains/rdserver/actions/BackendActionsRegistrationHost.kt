package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ide.model.AsyncActionsModel

/** Sends the host's actions to a client's action model. */
class BackendActionsRegistrationHost(private val actions: Map<AnAction, BackendActionConverter.Options>) {
  val converter = BackendActionConverter()

  fun sendActionRegistry(model: AsyncActionsModel) {
    model.registerActions.fire(actions.mapNotNull { (action, options) -> converter.createModel(action, options) })
  }
}
