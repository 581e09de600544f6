package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol that connects the host to this client session (a session service). */
fun ClientAppSession.getProtocol(): IProtocol =
  checkNotNull(getService(IProtocol::class.java)) { "the session has no protocol" }
