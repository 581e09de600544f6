package com.intellij.platform.split.connection.V

import com.jetbrains.thinclient.connection.ClientTransport

/** An established client connection: the transport that reached the host. */
class B(val transport: ClientTransport)
