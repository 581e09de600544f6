package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.message.request.CreatePermissionRequest
import org.ice4j.message.Message

@Suppress("MemberVisibilityCanBePrivate")
internal class CreatePermissionNonceLambda(private val turnClient : TurnClient, private val request: CreatePermissionRequest) {

  // Records the permission for the request's peer and passes the response through unchanged.
  suspend operator fun invoke(message: Message): Message {
    turnClient.updatePeerPermissions(request.transportPeerAddress)
    return message
  }
}
