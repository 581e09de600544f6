package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol that connects the host to this client session. */
val ClientAppSession.protocol: IProtocol get() = getProtocol()
