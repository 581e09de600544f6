package com.jetbrains.thinclient.connection

/** What a thin client connects to: the link it was asked to open. */
data class ConnectionSettings(val link: String)
