package com.jetbrains.rdserver.session

import com.intellij.platform.split.connection.n.n.g.C
import com.intellij.platform.split.connection.n.n.g.a
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/**
 * Coroutine that asks [C] for its result, passing the lifetime definition as the lifetime
 */
class SessionStartCoroutine(
  private val connection: C,
  private val lifetimeDefinition: LifetimeDefinition
) {
  suspend fun start(): a {
    return connection.V(lifetimeDefinition)
  }
}
