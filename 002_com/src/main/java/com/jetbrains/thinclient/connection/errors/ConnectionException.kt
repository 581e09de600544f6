package com.jetbrains.thinclient.connection.errors

/** A connection attempt failed; the controller tries again. */
open class ConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** The wire reported a failed connection; carries the reason it gave. */
class ConnectionFailedException(reason: String) : ConnectionException(reason)
