// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.client

import com.intellij.openapi.project.Project

interface ClientProjectSession : ClientSession {
  val project: Project
  val appSession: ClientAppSession get() = ClientSessionsManager.getAppSession(clientId) as ClientAppSession
}
