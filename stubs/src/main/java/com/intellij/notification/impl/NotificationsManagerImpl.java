// Stand-in for the host IDE platform: the client property that marks a balloon made for a notification.
package com.intellij.notification.impl;

public final class NotificationsManagerImpl {
  public static final String NOTIFICATION_BALLOON_FLAG = "NotificationsManagerImpl.notificationBalloon";

  private NotificationsManagerImpl() {
  }
}
