package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.util.Collections
import java.util.WeakHashMap

/** The protocol of the thin client's connection to the host, one per project. */
object ThinClientProtocols {
  private val protocols: MutableMap<Project, IProtocol> = Collections.synchronizedMap(WeakHashMap())

  fun forProject(project: Project): IProtocol = synchronized(protocols) { protocols.getOrPut(project) { Protocol() } }
}
