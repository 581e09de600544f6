package com.intellij.platform.split.connection.buffering

import com.intellij.openapi.diagnostic.Logger

/** The buffering's logger, as its classes ask for it. */
internal object Logs {
  fun logger(): Logger = logger
}
