package com.intellij.platform.split.connection.n.g

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.model.ConnectionInfo
import com.intellij.platform.split.connection.model.ProductInfo
import com.intellij.platform.split.connection.model.ProductPlugin
import com.jetbrains.thinclient.connection.ClientTransport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.io.EOFException

/** Answer of the host to the client's handshake. */
sealed interface HandshakeAnswer

/** The host accepted the client and told about the session and the product it runs. */
class E(val connectionInfo: ConnectionInfo, val productInfo: ProductInfo) : HandshakeAnswer

/** The host refused the client. */
object J : HandshakeAnswer

/**
 * Client side of the handshake: sends the client id and options, reads the host's answer byte and, on acceptance,
 * the session id, whether a licence is required, and the product (enabled flag, plug-ins as name, id and product code, version, build).
 */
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
        if (wire.input.readByte().toInt() != ACCEPTED) J
        else with(wire.input) {
          E(ConnectionInfo(readUTF(), readBoolean()),
            ProductInfo(readBoolean(), List(readInt()) { ProductPlugin(readUTF(), readUTF(), readUTF()) }, readUTF(), readUTF()))
        }
      }
      catch (_: EOFException) {
        null
      }
    }
}
