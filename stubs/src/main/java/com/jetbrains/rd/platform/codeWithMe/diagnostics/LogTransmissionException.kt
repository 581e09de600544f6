// Working replacement for the rd platform: failure of a log transfer from a client.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

class LogTransmissionException(message: String) : Exception(message)
