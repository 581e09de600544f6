/*
 * Keeps one peer address so that a CreatePermission request for it can be built once a transaction
 * id exists, matching the builder that TurnRequestCreator.create takes.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory

/** A CreatePermission request for one peer. */
class CreatePermissionRequest(val transportPeerAddress: TransportAddress) {
  fun create(transactionId: ByteArray): Message = MessageFactory.createCreatePermissionRequest(transportPeerAddress, transactionId)
}
