package com.intellij.cwm.license

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** The join link of the project's session: registered for a lobby instance, handed out as the invite. */
class JoinLinkManager {
  private val inviteUri = CompletableFuture<URI>()

  fun registerLink(url: String, lobbyInstanceId: Int) {
    inviteUri.complete(URI(url))
  }

  /** Completes with the invite link once one is registered. */
  fun requestInviteUri(): CompletionStage<URI> = inviteUri

  companion object {
    fun getInstance(project: Project): JoinLinkManager = project.service()
  }
}
