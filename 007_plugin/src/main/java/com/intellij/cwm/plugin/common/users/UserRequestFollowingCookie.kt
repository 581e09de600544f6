package com.intellij.cwm.plugin.common.users

/** Marks the following requests that this client sends itself, so that their echo is not taken for a request from another user. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  fun isLocalChange(): Boolean = local.get()

  fun using(block: () -> Unit) {
    local.set(true)
    try {
      block()
    }
    finally {
      local.set(false)
    }
  }
}
