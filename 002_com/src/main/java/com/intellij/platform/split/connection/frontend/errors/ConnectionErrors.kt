package com.intellij.platform.split.connection.frontend.errors

/** The connection cannot succeed (e.g. refused by the host); trying again is pointless. */
class FatalConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** The connection attempt failed for a passing reason; it is tried again. */
class RetryableConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
