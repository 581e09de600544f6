package com.intellij.platform.split.connection.attach

import com.intellij.openapi.Disposable
import com.intellij.platform.split.connection.socket.TransportSender
import java.io.InputStream

/** A connected transport offered to the session: its name and its frame sender/reader. */
class ClientProfile(val name: String, private val sender: TransportSender) {
  /** The reader of the transport's frames. */
  val channelHolder: TransportSender get() = sender

  val frameSource: InputStream get() = sender.frameSource

  /** The attempt that connected it (set by ConnectionAttachCoroutine). */
  var retryCount: Int = 0

  /** Closes the transport when the attach gives it up. */
  val terminationFromAttachLifetimeProvider: Disposable = Disposable { sender.close() }

  fun sender(): TransportSender = sender

  fun getTransportSender(): TransportSender = sender
}

/** The name ConnectionAttachCoroutine gives a connected transport. */
typealias ConnectionHandle = ClientProfile
