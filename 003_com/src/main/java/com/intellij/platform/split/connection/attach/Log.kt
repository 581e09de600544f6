/*
 * One module-internal logger, named after TransportConnector.
 */
package com.intellij.platform.split.connection.attach

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

internal val LOG: Logger = logger<TransportConnector>()
