package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Notifications routed to each client, in the order they were sent. */
internal val sentNotifications: MutableMap<ClientSession, MutableList<Notification>> = ConcurrentHashMap()

/** Whether the application's current client is a guest. */
internal fun isGuest(): Boolean = ClientSessionsUtil.getCurrentSession(application)?.isGuest == true

/** Sends [notification] to the client of [session]. */
internal fun notifyClient(notification: Notification, session: ClientSession) {
  sentNotifications.getOrPut(session) { CopyOnWriteArrayList() } += notification
}
