// Working replacement for the rd framework: a map whose entries can be viewed: each entry gets a lifetime that ends when it is removed or replaced.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.AbstractMap.SimpleImmutableEntry

interface IViewableMap<K : Any, V : Any> : Map<K, V> {
  /** Calls [handler] for every entry now present and every entry put later, with a lifetime that ends when the entry goes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit)

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) = view(lifetime) { lt, entry: Map.Entry<K, V> -> handler(lt, entry.key, entry.value) }
}

open class ViewableMap<K : Any, V : Any> private constructor(private val storage: MutableMap<K, V>) : IViewableMap<K, V>, MutableMap<K, V> by storage {
  constructor() : this(LinkedHashMap())

  private val added = Signal<Map.Entry<K, V>>()
  private val entryLifetimes = HashMap<K, MutableList<LifetimeDefinition>>()

  @Synchronized
  override fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    val show = { entry: Map.Entry<K, V> ->
      val entryLifetime = LifetimeDefinition(lifetime)
      entryLifetimes.getOrPut(entry.key) { ArrayList() } += entryLifetime
      handler(entryLifetime, entry)
    }
    storage.entries.map { SimpleImmutableEntry(it) }.forEach(show)
    added.advise(lifetime, show)
  }

  @Synchronized
  override fun put(key: K, value: V): V? {
    val old = remove(key)
    storage[key] = value
    added.fire(SimpleImmutableEntry(key, value))
    return old
  }

  @Synchronized
  override fun remove(key: K): V? {
    if (!storage.containsKey(key)) return null
    entryLifetimes.remove(key)?.asReversed()?.forEach { it.terminate() }
    return storage.remove(key)
  }

  override fun toString(): String = storage.toString()
}

/** Keeps [target] filled with the entries of this map, each value turned by [transform], while [lifetime] lives. */
fun <K : Any, V : Any, R> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) {
  view(lifetime) { entryLifetime, key: K, value: V ->
    target[key] = transform(value)
    entryLifetime.onTermination { target.remove(key) }
  }
}
