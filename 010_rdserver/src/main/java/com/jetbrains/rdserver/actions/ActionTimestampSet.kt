package com.jetbrains.rdserver.actions

/** The timestamps of one action request, by key name. */
class ActionTimestampSet(val timestamps: List<ActionTimestamp<*>>) {
  fun getData(dataId: String): Any? = timestamps.firstOrNull { it.key.name == dataId }?.getData()
}
