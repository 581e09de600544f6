package com.intellij.cwm.plugin.options

/** Which lobby server the sessions are published on. */
sealed class LobbyServerConfiguration {
  object Disabled : LobbyServerConfiguration()
  object Loading : LobbyServerConfiguration()
  class Enterprise(val url: LobbyUrl) : LobbyServerConfiguration()
  class Public(val url: LobbyUrl) : LobbyServerConfiguration()
}

/** A lobby server address; an editable one was chosen by the user rather than fixed by the IDE. */
data class LobbyUrl(val serverURL: String, val isEditable: Boolean)
