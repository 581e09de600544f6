package com.jetbrains.rdserver.ui.notification

import com.intellij.codeWithMe.ClientId
import com.intellij.notification.Notification
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Notifications routed to each client, in the order they were sent. */
internal val sentNotifications: MutableMap<ClientSession, MutableList<Notification>> = ConcurrentHashMap()

/** Whether this IDE's own (local) client is a guest of another host. */
internal fun isGuest(): Boolean = ClientId.withClientId(ClientId.localId) { ClientSessionsUtil.getCurrentSession(application) }?.isGuest == true

/** Sends [notification] to the client of [session]. */
internal fun notifyClient(notification: Notification, session: ClientSession) {
  sentNotifications.getOrPut(session) { CopyOnWriteArrayList() } += notification
}
