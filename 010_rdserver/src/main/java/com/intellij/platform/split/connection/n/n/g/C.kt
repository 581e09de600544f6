package com.intellij.platform.split.connection.n.n.g

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A connection configuration that connects within a lifetime and yields the result. */
abstract class C {
  abstract suspend fun V(lifetime: LifetimeDefinition): a
}
