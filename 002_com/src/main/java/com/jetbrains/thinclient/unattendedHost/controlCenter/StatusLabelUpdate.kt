package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus

/** The host's state as the control centre label shows it: how bad, and what to say. */
data class StatusLabelUpdate(val kind: MetricsStatus, val text: String?)
