package com.intellij.platform.split.connection.impl.transport.errors

import java.io.IOException

/** No transport could be connected. */
class TransportConnectException(message: String) : IOException(message)
