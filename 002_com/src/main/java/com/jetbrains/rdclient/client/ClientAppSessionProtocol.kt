package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol that connects this client session to the host (a session service). */
val ClientAppSession.protocol: IProtocol
  get() = checkNotNull(getService(IProtocol::class.java)) { "the session has no protocol" }
