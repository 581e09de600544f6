/*
 * Turns decoded TURN responses into plain values: each getter looks up one attribute type and
 * unwraps it. Required attributes go through the attribute helper, which throws TurnError when the
 * attribute is missing. Only the error-code getters accept a missing attribute, and they yield 0
 * or null instead.
 */
package com.intellij.platform.split.connection.network.turn.attribute

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.RealmAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of TURN responses. */
object TurnAttributeCollector {
  /** Allocation lifetime in seconds. */
  fun getLifetime(message: Message): Int = attribute<LifetimeAttribute>(message, Attribute.LIFETIME).lifetime

  fun getMappedAddress(message: Message): TransportAddress = xorAddress(message, Attribute.XOR_MAPPED_ADDRESS)

  fun getRelayedAddress(message: Message): TransportAddress = xorAddress(message, Attribute.XOR_RELAYED_ADDRESS)

  fun getPeerAddress(message: Message): TransportAddress = xorAddress(message, Attribute.XOR_PEER_ADDRESS)

  /** The error code of an error response, 0 for any other message. */
  fun getErrorCode(message: Message): Int = (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.errorCode?.code ?: 0

  /**
   * Null when the message has no error code attribute, as on a success response.
   */
  fun getErrorReason(message: Message): String? = (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.reasonPhrase

  fun getRealm(message: Message): ByteArray = attribute<RealmAttribute>(message, Attribute.REALM).realm

  fun getNonce(message: Message): ByteArray = attribute<NonceAttribute>(message, Attribute.NONCE).nonce

  /**
   * The address is un-XORed with the message's transaction id, so the message must still carry the
   * id it arrived with.
   */
  private fun xorAddress(message: Message, type: Char): TransportAddress =
    attribute<XorMappedAddressAttribute>(message, type).getAddress(message.transactionID)

  /**
   * A missing attribute and one of another class both throw; the error shows the attribute type as
   * its char code number.
   */
  private inline fun <reified T : Attribute> attribute(message: Message, type: Char): T =
    message.getAttribute(type) as? T ?: throw TurnError("${message.name} has no attribute ${type.code}")
}
