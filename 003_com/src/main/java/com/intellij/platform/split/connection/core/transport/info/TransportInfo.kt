package com.intellij.platform.split.connection.core.transport.info

import com.intellij.platform.split.connection.TransportType

/** What a connection's transport is. */
interface TransportInfo {
  fun transportType(): TransportType
}
