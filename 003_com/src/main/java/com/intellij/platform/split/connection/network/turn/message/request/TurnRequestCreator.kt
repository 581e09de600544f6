package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message
import org.ice4j.stack.StunStack
import java.security.SecureRandom

/** A STUN/TURN request or indication with its transaction id set; [name] tells it in logs and errors. */
class TurnRequest(val name: String, val message: Message) {
  fun encode(stunStack: StunStack): ByteArray = message.encode(stunStack)
}

object TurnRequestCreator {
  private val random = SecureRandom()

  /** Builds a message with a fresh transaction id, which [builder] gets for XOR-encoded addresses. */
  fun create(name: String, builder: (transactionId: ByteArray) -> Message): TurnRequest {
    val transactionId = ByteArray(12).also { random.nextBytes(it) }
    val message = builder(transactionId)
    message.transactionID = transactionId
    return TurnRequest(name, message)
  }
}
