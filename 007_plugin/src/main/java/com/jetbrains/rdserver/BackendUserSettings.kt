package com.jetbrains.rdserver

/** Settings of the host's own user. */
object BackendUserSettings {
  val hostUserName: String get() = System.getProperty("user.name")
}
