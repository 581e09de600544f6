package com.jetbrains.rdserver.portForwarding.utils

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** What the port forwarding sessions hold by id, e.g. the suggestions shown to clients. */
object PortForwardingSessionUtils {
  val sessionsMap = ConcurrentHashMap<UUID, Any>()
}
