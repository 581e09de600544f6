package com.jetbrains.rdserver.actions

/** Names a kind of [ActionTimestamp] (the data key it answers) and its protocol model type [M]. */
data class ActionTimestampKey<T : ActionTimestamp<M>, M>(val name: String)
