/*
 * Gathers every action the ActionManager has registered, once, when the host is built, each paired
 * with options that carry its id. sendActionRegistry turns each action into a registration model,
 * adds a listener to that action's template presentation, records the pair in
 * presentationListeners, and then passes all the models to
 * BackendActionsRegistrationHostSendActionRegistry2. The constructor registers a completion
 * handler on the scope's Job that removes every recorded listener, and then starts the coroutine
 * in that scope.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rdserver.core.getProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.beans.PropertyChangeListener
import java.util.concurrent.ConcurrentLinkedQueue

/** Sends the host's registered actions to one client's action model, and an action again when its presentation changes (a per-client service). */
class BackendActionsRegistrationHost(session: ClientAppSession, scope: CoroutineScope) {
  /**
   * Built only here, so actions registered later are not in the map; if two ids yield the same
   * action instance, associate keeps the last id.
   */
  private val actions: Map<AnAction, BackendActionConverter.Options> =
    ActionManager.getInstance().run { getActionIdList("").associate { getAction(it) to BackendActionConverter.Options(it) } }
  val converter = BackendActionConverter()
  /**
   * Holds each listener this host attached, so the scope's completion handler can remove it again.
   */
  private val presentationListeners = ConcurrentLinkedQueue<Pair<AnAction, PropertyChangeListener>>()

  init {
    val model = session.getProtocol().asyncActionsModel
    // Registered before the coroutine starts, so it covers listeners added by that coroutine.
    scope.coroutineContext[Job]?.invokeOnCompletion {
      presentationListeners.forEach { (action, listener) -> action.templatePresentation.removePropertyChangeListener(listener) }
    }
    // UNDISPATCHED runs the coroutine in the calling thread, inside the constructor, up to its
    // first suspension.
    scope.launch(start = CoroutineStart.UNDISPATCHED) { BackendActionsRegistrationHostMyListenerExtensionCreated11(this@BackendActionsRegistrationHost, model).invokeSuspend() }
  }

  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    // mapNotNull drops actions the converter returns null for, and those actions get no listener.
    val models = actions.mapNotNull { (action, options) ->
      converter.createModel(action, options)?.also {
        val listener = BackendActionsRegistrationHostSendActionRegistryModels11ChangeListener1(this, action, options, model)
        presentationListeners.add(action to listener)
        action.templatePresentation.addPropertyChangeListener(listener)
      }
    }
    BackendActionsRegistrationHostSendActionRegistry2(model, models).invokeSuspend()
  }
}
