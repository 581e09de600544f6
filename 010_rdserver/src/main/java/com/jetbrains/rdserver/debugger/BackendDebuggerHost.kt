package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/** Debugger sharing with clients. */
object BackendDebuggerHost {
  /** Whether the controller sees the host's debugger painted (Lux) rather than a native one: the registry decides. */
  fun useLuxDebugger(session: ClientAppSession): Boolean = session.isController && Registry.`is`("rdserver.debugger.lux")
}
