/*
 * Takes a refresh response, hands its lifetime attribute to the client's allocation lifetime
 * update, and returns the same message.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

@Suppress("unused")
internal suspend fun TurnClient.refreshAllocationRequest(message: Message): Message {
    updateAllocationLifetime(TurnAttributeCollector.getLifetime(message))
    return message
}
