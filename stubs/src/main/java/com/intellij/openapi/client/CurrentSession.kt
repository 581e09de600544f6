// Stand-in for the host IDE platform: the session of the client the code runs for.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

val Application.currentSession: ClientAppSession
  get() = checkNotNull(ClientSessionsUtil.getCurrentSession(this) as ClientAppSession?) { "no session for ${ClientId.current}" }
