package com.jetbrains.rdserver.session

import com.intellij.openapi.diagnostic.Logger

/** The log of incoming connections. */
object ConnectionLogger {
  fun getLogger(): Logger = Logger.getInstance(ConnectionLogger::class.java)
}
