// Working replacement for the rd framework: fires a signal that carries no value.
package com.jetbrains.rd.util.reactive

fun ISignal<Unit>.fire() = fire(Unit)
