/*
 * Supplies one package-level logger whose category is the QueuedByteChannel class.
 */
package com.intellij.platform.split.connection.buffering

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

internal val logger: Logger = logger<QueuedByteChannel<*>>()
