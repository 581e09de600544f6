// Stand-in for the host IDE platform: one persisted property of a BaseState.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StoredProperty<T>(private val defaultValue: T) : ReadWriteProperty<Any?, T> {
  var name: String? = null
    private set

  @Volatile
  private var value: T = defaultValue

  /** Whether the value is still the default; a nested state is compared property by property. */
  fun isEqualToDefault(): Boolean =
    (value as? BaseState)?.__getProperties()?.all { it.isEqualToDefault() } ?: (value == defaultValue)

  operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): StoredProperty<T> = apply { name = property.name }

  override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    this.value = value
  }
}
