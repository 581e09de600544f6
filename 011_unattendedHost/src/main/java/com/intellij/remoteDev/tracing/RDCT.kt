package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

/** Telemetry scope of remote development. */
val RDCT: Scope = Scope("RDCT")
