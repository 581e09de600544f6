/*
 * Declares the calls a client makes to the lobby server about its session: reporting connect and
 * disconnect over a transport, sending generic requests and commands, reconnecting, and trading a
 * one-time token for session credentials.
 */
package com.intellij.cwm.transport

import com.jetbrains.codeWithMe.model.CommandPayload
import com.jetbrains.codeWithMe.model.CommandResult
import com.jetbrains.codeWithMe.model.RequestPayload
import com.jetbrains.codeWithMe.model.RequestResult
import com.jetbrains.codeWithMe.model.TokenExchangeResult
import com.jetbrains.codeWithMe.model.Transport
import java.net.URI

/** What a client tells the lobby server about its connection to a session. */
interface ClientApi {
  val uri: URI

  fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  fun disconnect(transport: Transport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)

  fun sendRequest(request: RequestPayload): RequestResult

  fun sendCommand(request: CommandPayload): CommandResult

  fun reconnect()

  /**
   * The result holds the session id and auth token that the token was exchanged for.
   */
  fun exchangeOneTimeToken(oneTimeToken: String): TokenExchangeResult
}
