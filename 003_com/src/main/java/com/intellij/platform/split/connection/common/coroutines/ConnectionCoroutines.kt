package com.intellij.platform.split.connection.common.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope the connection's coroutines run in; one failing coroutine does not cancel the others. */
class ConnectionCoroutines private constructor() {
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

  companion object {
    /** Connection work blocks on sockets. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val shared by lazy { ConnectionCoroutines() }

    fun getInstance(): ConnectionCoroutines = shared
  }
}
