/*
 * Defines the JSON bodies of lobby server calls and the answers read back. The full connect and
 * disconnect info carry the session id and auth token, plus optional client and user identifiers.
 * The basic variants carry only the transport and the client id, and for disconnect also the time
 * and reason.
 */
package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

// What the transport client and the lobby server exchange, as JSON.

/** The kind of transport a client connected over. */
@Serializable
enum class Transport { SOCKET, TURN, QUIC }

/**
 * Wraps one string, so it encodes as an object with a value field, not as a bare string.
 */
@Serializable
data class ClientIdentifier(val value: String)

/**
 * The default Json that ServerRequest uses writes null identifiers as explicit nulls and writes
 * the transport by its name, such as "QUIC".
 */
@Serializable
data class ConnectInfo(val sessionId: String, val authToken: String, val transport: Transport, val connectionClientId: String,
                       val clientMoniker: ClientIdentifier?, val userSubject: ClientIdentifier?)

@Serializable
data class BasicConnectInfo(val transport: Transport, val connectionClientId: String)

@Serializable
data class DisconnectInfo(val sessionId: String, val authToken: String, val transport: Transport, val connectionTimeMs: Long,
                          val disconnectReason: String, val connectionClientId: String,
                          val clientMoniker: ClientIdentifier?, val userSubject: ClientIdentifier?)

@Serializable
data class BasicDisconnectInfo(val transport: Transport, val connectionTimeMs: Long, val disconnectReason: String, val connectionClientId: String)

@Serializable
data class ReconnectInfo(val sessionId: String, val authToken: String)

@Serializable
data class RequestPayload(val request: String)

@Serializable
data class RequestResult(val result: String)

@Serializable
data class CommandPayload(val command: String)

@Serializable
data class CommandResult(val result: String)

/** The session credentials a one-time token is exchanged for. */
@Serializable
data class TokenExchangeResult(val sessionId: String, val authToken: String)
