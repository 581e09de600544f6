package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.framework.IProtocol

/** The protocol of the client session this project session belongs to; the protocol models hang on it. */
val ClientProjectSession.protocolModel: IProtocol get() = appSession.protocol
