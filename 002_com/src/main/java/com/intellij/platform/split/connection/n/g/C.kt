package com.intellij.platform.split.connection.n.g

import com.intellij.codeWithMe.ClientId
import com.jetbrains.thinclient.connection.ClientTransport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.io.EOFException

/** Answer of the host to the client's handshake. */
sealed interface HandshakeAnswer

/** The host accepted the client. */
object E : HandshakeAnswer

/** The host refused the client. */
object J : HandshakeAnswer

/** Client side of the handshake: sends the client id and options, reads the host's answer byte. */
object C {
  private const val ACCEPTED = 1

  /** [E] or [J] as the host answers; null if the transport ended before an answer came. */
  suspend fun V(clientId: ClientId, options: String, transport: ClientTransport): HandshakeAnswer? =
    runInterruptible(Dispatchers.IO) {
      val wire = transport.V()
      wire.output.writeUTF(clientId.value)
      wire.output.writeUTF(options)
      wire.output.flush()
      try {
        if (wire.input.readByte().toInt() == ACCEPTED) E else J
      }
      catch (_: EOFException) {
        null
      }
    }
}
