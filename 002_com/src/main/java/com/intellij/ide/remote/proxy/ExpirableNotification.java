package com.intellij.ide.remote.proxy;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

// A notification NotificationUtil shows and later expires by type, title and content.
public class ExpirableNotification extends Notification {
  private final NotificationType type;

  public ExpirableNotification(String title, String content, long key, NotificationType type) {
    super("", title, content);
    this.type = type;
  }

  @Override
  public NotificationType getType() {
    return type;
  }
}
