package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane

/** What this client is told about following. */
object UserNotifications {
  private val LOG = Logger.getInstance(UserNotifications::class.java)

  /** Asks whether to follow [user], who asked for it; a forced request is followed at once. Without a screen the request is declined. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    if (force) return onAccept()
    if (GraphicsEnvironment.isHeadless()) return LOG.info("${user.name} asks to be followed; there is no screen to ask")
    val answer = JOptionPane.showConfirmDialog(null, "${user.name} asks you to follow them. Follow?", "Follow", JOptionPane.YES_NO_OPTION)
    if (answer == JOptionPane.YES_OPTION) onAccept()
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    LOG.info("${fromUser.name} follows ${toUser.name}: you follow ${toUser.name} now")
  }
}
