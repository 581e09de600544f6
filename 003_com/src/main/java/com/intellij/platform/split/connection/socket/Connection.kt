package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.session.ObservableProperty
import java.nio.channels.ByteChannel

/** A connection to the peer: its name, its state and the channel its bytes go through. */
interface Connection {
  val name: String
  val connected: ObservableProperty
  val byteChannel: ByteChannel
}

internal object Logs {
  val logger: Logger = logger<Connection>()
}
