package com.jetbrains.rdserver.clipboard

/** A file on the client's machine as the backend addresses it: its absolute path with '/' separators. */
data class RemoteFileAddress(val path: String)

fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(replace('\\', '/'))
