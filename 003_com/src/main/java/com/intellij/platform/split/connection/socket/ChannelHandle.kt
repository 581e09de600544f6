package com.intellij.platform.split.connection.socket

/** A named channel of a connection. */
interface ChannelHandle {
  val name: String
}
