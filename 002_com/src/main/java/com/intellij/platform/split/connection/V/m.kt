package com.intellij.platform.split.connection.V

import com.jetbrains.thinclient.connection.ClientSessionInfo

/** Usage-statistics naming of a client session. */
object m {
  /** The transport type the session runs over. */
  fun V(info: ClientSessionInfo): String = info.transportType
}
