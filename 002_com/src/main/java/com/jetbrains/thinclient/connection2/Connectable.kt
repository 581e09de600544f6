package com.jetbrains.thinclient.connection2

/** What a connection request resolved to; [connect] starts it. */
interface Connectable {
  val description: String

  suspend fun connect()
}
