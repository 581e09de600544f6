package com.intellij.cwm.guest.statistics

import com.jetbrains.codeWithMe.identity.UserIdentity

/** Names a client in reports without its subject: a hash of the identity. */
object ClientMonikers {
  fun moniker(identity: UserIdentity): String = Integer.toHexString(identity.subject().hashCode())
}
