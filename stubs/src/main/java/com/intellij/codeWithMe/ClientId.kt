// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.codeWithMe

/** Identifies one client of a shared session; the local (host) client has [localId]. */
data class ClientId(val value: String) {
  companion object {
    @JvmStatic
    val localId: ClientId = ClientId("Host")

    /** The client whose request runs on this thread; the host runs everything as the local client. */
    @JvmStatic
    val currentOrNull: ClientId? get() = localId
  }
}
