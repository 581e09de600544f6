package com.jetbrains.rdserver.ui.notification

import com.intellij.codeWithMe.ClientId
import com.intellij.notification.Notification
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import hostexample.HostApplication
import hostexample.HostProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File

class GuestNotificationRouterTest {
  @Test
  fun notificationOfARemoteProjectClientIsSentToThatClient() {
    val application = HostApplication()
    ApplicationManager.setApplication(application)
    val project = HostProject(File("."), application)
    val session = RemoteProjectSessionImpl(RemoteAppSessionImpl(ClientId("guest-1"), "Guest", true), project)
    ClientSessionsUtil.setCurrentSession(project, session)
    val notification = Notification("group", "title", "content")
    assertTrue(GuestNotificationRouter().routeNotification(notification, project))
    assertEquals(listOf(notification), sentNotifications[session])
  }
}
