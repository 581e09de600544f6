package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when a remote client's project session starts and when its services are preloaded. */
interface RemoteClientSessionListener {
  fun sessionStarting(lifetime: Lifetime, projectSession: ClientProjectSession) {}
  fun servicesPreloaded(lifetime: Lifetime, projectSession: ClientProjectSession, solution: Solution) {}
}
