// Stand-in for the host IDE platform: where a data provider puts the data of a context, now or on demand;
// the first value given for a key holds.
package com.intellij.openapi.actionSystem

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)

  /** [data] is computed only when the key is asked for. */
  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?)
}

/** The data of a context at one moment, as a provider reads it. */
interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}
