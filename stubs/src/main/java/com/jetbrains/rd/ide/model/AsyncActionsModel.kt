// Host-side stand-in for the protocol model: the actions a client registers and updates asynchronously.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal

class AsyncActionsModel {
  val registerActions = Signal<List<ActionRegistrationModel>>()
}
