// Stand-in for the host IDE platform: the lifetime of a project, which ends when the host disposes it.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

private val projectLifetimes = WeakHashMap<Project, LifetimeDefinition>()

val Project.lifetime: Lifetime get() = synchronized(projectLifetimes) { projectLifetimes.getOrPut(this) { LifetimeDefinition() } }

/** Called by the host when it disposes [project]. */
fun terminateLifetime(project: Project) {
  synchronized(projectLifetimes) { projectLifetimes.remove(project) }?.terminate()
}
