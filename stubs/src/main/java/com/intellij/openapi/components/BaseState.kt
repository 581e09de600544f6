// Stand-in for the host IDE platform: a persisted state made of stored properties.
package com.intellij.openapi.components

abstract class BaseState {
  private val properties = ArrayList<StoredProperty<Any>>()

  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any>> = properties

  @Suppress("UNCHECKED_CAST")
  protected fun <T> property(defaultValue: T): StoredProperty<T> =
    StoredProperty(defaultValue).also { properties.add(it as StoredProperty<Any>) }
}
