// Host-side stand-in for the port forwarding model: a port the host suggests forwarding.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import java.util.UUID

data class Suggestion(val id: UUID, val portNumber: Int)
