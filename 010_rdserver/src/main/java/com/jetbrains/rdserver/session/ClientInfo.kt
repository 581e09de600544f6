package com.jetbrains.rdserver.session

/** The client session a connection comes from. */
class ClientInfo(val sessionId: String, val sessionName: String)
