// Host-side stand-in for the protocol model: the actions a client registers and updates asynchronously.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal
import java.util.WeakHashMap

class AsyncActionsModel {
  val registerActions = Signal<List<ActionRegistrationModel>>()
}

private val asyncActionsModels = WeakHashMap<IProtocol, AsyncActionsModel>()

/** The model of this protocol (one per protocol). */
val IProtocol.asyncActionsModel: AsyncActionsModel
  get() = synchronized(asyncActionsModels) { asyncActionsModels.getOrPut(this) { AsyncActionsModel() } }
