package com.intellij.remoteDev.util

/** The local user's settings for remote sessions: the name shown to the host and other guests. */
object LocalUserSettings {
  @Volatile
  var userName: String? = null
    private set

  fun setUserName(name: String) {
    userName = name
  }
}
