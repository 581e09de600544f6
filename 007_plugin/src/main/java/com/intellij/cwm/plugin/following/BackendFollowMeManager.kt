/*
 * Specialises FollowMeManager for the host and ties it to the project's lifetime. Construction
 * blocks until the host user is registered on the event dispatch thread. User access is asserted
 * to be on that thread, and a retargeted follow is only logged.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.util.lifetime

/** The host's follow-me manager: it registers the host user at start and keeps users on the event dispatch thread. */
class BackendFollowMeManager(project: Project) : FollowMeManager(project.lifetime) {
  init {
    // invokeAndWait makes the host user exist before the constructor returns, so getUsers contains
    // the local id at once.
    application.invokeAndWait { initializeHostUser(project.lifetime) }
  }

  override fun assertIsDispatchThread() = ThreadingAssertions.assertEventDispatchThread()

  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    LOG.info("$who follows ${whomUser.name}, who follows $transitiveFollowId: following $transitiveFollowId instead")
  }

  private companion object {
    val LOG = logger<BackendFollowMeManager>()
  }
}
