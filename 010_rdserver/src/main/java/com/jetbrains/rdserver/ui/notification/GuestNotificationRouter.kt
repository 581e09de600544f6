/*
 * Chooses who handles a notification by the current client session. When isGuest() is true, the
 * application session decides and its isLocal flag is returned; otherwise a remote session
 * receives the notification through notifyClient and true is returned, while a local one yields
 * false.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.notification.NotificationRouter
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application

class GuestNotificationRouter : NotificationRouter {

    override fun routeNotification(notification: Notification, project: Project?): Boolean {
        val shouldBeRemovedInSplitTask = isGuest()
        val currentSession = if (shouldBeRemovedInSplitTask) {
            ClientSessionsUtil.getCurrentSession(application)
        }
        else {
            // Falls back to the application-level session when there is no project session
            project?.let {
                ClientSessionsUtil.getCurrentSession(it)
            } ?: ClientSessionsUtil.getCurrentSession(application)
        }

        // The !! throws if no current session was found.
        val local = currentSession!!.isLocal
        if (shouldBeRemovedInSplitTask) {
            return local
        }
        if (local) {
            return false
        }
        else {
            notifyClient(notification, currentSession)
            return true
        }
    }
}
