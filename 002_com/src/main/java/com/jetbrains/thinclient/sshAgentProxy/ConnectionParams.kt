package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** The agent chosen in the SSH access dialog: its kind, and for a key file the path typed or found. */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var keyPath: String = "",
  @Volatile var autodetectedKeyPath: String? = null,
) {
  /** The typed key path, else the one found in the user's SSH folder. */
  val resolvedKeyPath: String? get() = keyPath.nullize(true) ?: autodetectedKeyPath

  override fun toString(): String = "ConnectionParams(forwardingType=$forwardingType, keyPath=$keyPath, autodetectedKeyPath=$autodetectedKeyPath)"
}
