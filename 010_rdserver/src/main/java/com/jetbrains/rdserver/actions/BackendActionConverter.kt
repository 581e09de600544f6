package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Turns a host action into the model a client registers it by. */
class BackendActionConverter {
  class Options(val actionId: String)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? = ActionRegistrationModel(options.actionId)
}
