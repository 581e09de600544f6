// Stand-in for the host IDE platform: lifetimes nested in a disposable, which end when the disposable is disposed.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

private val disposableLifetimes = WeakHashMap<Disposable, LifetimeDefinition>()

/** A lifetime nested in this disposable's own; it ends when the disposable's dispose calls [terminateNestedLifetimes]. */
fun Disposable.defineNestedLifetime(): LifetimeDefinition =
  synchronized(disposableLifetimes) { disposableLifetimes.getOrPut(this) { LifetimeDefinition() } }.createNested()

/** Ends every lifetime nested in [disposable] (the host's dispose tree does this when it disposes it). */
fun terminateNestedLifetimes(disposable: Disposable) {
  synchronized(disposableLifetimes) { disposableLifetimes.remove(disposable) }?.terminate()
}
