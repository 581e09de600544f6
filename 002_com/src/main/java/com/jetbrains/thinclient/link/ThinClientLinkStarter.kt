package com.jetbrains.thinclient.link

import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.remoteDev.util.LocalUserSettings
import java.net.URI

/** Starter that opens the join link given after the command: the user's link loop follows it until it is terminated. */
class ThinClientLinkStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val loop = LinkConnectionLoop(LocalUserSettings.userName ?: System.getProperty("user.name"))
    loop.request(LinkConnectionLoop.NewConnection(URI(args.getOrElse(1) { "" })))
    loop.run()
  }
}
