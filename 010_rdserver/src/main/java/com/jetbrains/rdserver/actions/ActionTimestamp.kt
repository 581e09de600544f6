package com.jetbrains.rdserver.actions

/** A piece of client state an action was updated with: its [model] and the data it stands for. */
abstract class ActionTimestamp<M>(val key: ActionTimestampKey<*, M>, val model: M) {
  open fun getData(): Any? = null
}
