package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId

/** The identity of this client in the host session. */
object ClientIdentity {
  /** The id of the current client; fails when no client id is set. */
  fun currentClientId(): String = checkNotNull(ClientId.currentOrNull) { "no client id is set" }.value
}
