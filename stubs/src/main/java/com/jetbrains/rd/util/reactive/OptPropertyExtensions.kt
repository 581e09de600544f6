// Working replacement for the rd framework: helpers over optional properties.
package com.jetbrains.rd.util.reactive

/** The value, or [default] while there is none. */
fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default
