package com.intellij.cwm.server.transport.requests

import com.jetbrains.codeWithMe.model.BasicConnectInfo
import com.jetbrains.codeWithMe.model.BasicDisconnectInfo
import com.jetbrains.codeWithMe.model.CommandPayload
import com.jetbrains.codeWithMe.model.ConnectInfo
import com.jetbrains.codeWithMe.model.DisconnectInfo
import com.jetbrains.codeWithMe.model.ReconnectInfo
import com.jetbrains.codeWithMe.model.RequestPayload
import kotlinx.serialization.json.Json
import java.net.URI

/** A request to the lobby server: a JSON [body] posted to [path] under the server's [uri]. */
sealed class ServerRequest(val uri: URI, val path: String, val body: String)

/**
 * The body is encoded once, when the request is built, so an encoding failure throws from the
 * constructor.
 */
class ConnectRequest(uri: URI, info: ConnectInfo) : ServerRequest(uri, "connect", Json.encodeToString(info))

class BasicConnectRequest(uri: URI, info: BasicConnectInfo) : ServerRequest(uri, "basic/connect", Json.encodeToString(info))

class DisconnectRequest(uri: URI, info: DisconnectInfo) : ServerRequest(uri, "disconnect", Json.encodeToString(info))

class BasicDisconnectRequest(uri: URI, info: BasicDisconnectInfo) : ServerRequest(uri, "basic/disconnect", Json.encodeToString(info))

class ReconnectRequest(uri: URI, info: ReconnectInfo) : ServerRequest(uri, "reconnect", Json.encodeToString(info))

class PayloadRequest(uri: URI, payload: RequestPayload) : ServerRequest(uri, "request", Json.encodeToString(payload))

class CommandRequest(uri: URI, payload: CommandPayload) : ServerRequest(uri, "command", Json.encodeToString(payload))

/**
 * A String serialises as a JSON string literal, so the body is the token in quotes rather than an
 * object.
 */
class TokenExchangeRequest(uri: URI, oneTimeToken: String) : ServerRequest(uri, "token/exchange", Json.encodeToString(oneTimeToken))
