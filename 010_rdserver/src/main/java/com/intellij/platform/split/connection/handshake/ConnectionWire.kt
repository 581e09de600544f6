package com.intellij.platform.split.connection.handshake

import com.jetbrains.rd.util.reactive.ISource

/** What the host learnt about the client while a wire was handshaken. */
class AuthInfo(val isAuthorized: Boolean)

class WireDetails(val authInfo: AuthInfo?)

/** What happens to a wire after the handshake. */
sealed interface WireEvent

object ConnectingEvent : WireEvent

object ConnectedEvent : WireEvent

/** One incoming connection of a client session, waiting for the host to accept it. */
class ConnectionWire(val id: String, val details: WireDetails?, val state: ISource<WireEvent>?)

/** The host's answer to a wire. */
enum class ConnectionResult { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
