// Working replacement for the rd framework: view only the values that are not null.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T : Any> ISource<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  advise(lifetime) { if (it != null) handler(lifetime, it) }
}
