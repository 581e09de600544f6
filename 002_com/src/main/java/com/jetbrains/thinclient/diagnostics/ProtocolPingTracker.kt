package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.reactive.Property

/** Last measured round trips to the host in milliseconds: over the wire directly and through its UI thread. */
class ProtocolPingTracker {
  val pingDirect = Property(0)
  val pingUiThread = Property(0)
}
