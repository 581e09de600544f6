/*
 * Reacts to creation of the default project by passing the stored session and lifetime to
 * attachSession, which binds the session to that project.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.DefaultProjectListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

/**
 * Attaches the session to the default project once that project is created
 */
class DefaultProjectHandler internal constructor(private val session: RemoteAppSessionImpl,
                                                 private val lifetime: LifetimeDefinition) : DefaultProjectListener {
  /**
   * Each call attaches again, using the same session and lifetime.
   */
  override fun defaultProjectImplCreated(defaultProject: Project) {
    attachSession(session, lifetime, defaultProject)
  }
}
