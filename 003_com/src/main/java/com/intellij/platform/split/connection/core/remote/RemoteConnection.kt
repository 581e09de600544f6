package com.intellij.platform.split.connection.core.remote

import com.intellij.platform.split.connection.core.SplitConnection

/** A connection whose other side is a known peer. */
interface RemoteConnection : SplitConnection {
  fun peer(): Peer?

  interface Peer {
    /** Who the peer authenticated as, if it did. */
    fun identity(): Any?
  }
}
