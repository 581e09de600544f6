// Host-side stand-in for the protocol model: plain data holders with the members the plug-in uses.
package com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics

enum class MetricsStatus { NORMAL, WARNING, DANGER }
