// Stand-in for the host IDE platform: a notification with its group, title and content.
package com.intellij.notification;

public class Notification {
  private final String groupId;
  private final String title;
  private final String content;

  public Notification(String groupId, String title, String content) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
  }

  private NotificationType type = NotificationType.INFORMATION;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this(groupId, title, content);
    this.type = type;
  }

  /** Shows the notification (the project is not used: one list for all). */
  public void notify(Object project) {
    Notifications.Bus.notify(this);
  }

  public String getGroupId() {
    return groupId;
  }

  public String getTitle() {
    return title;
  }

  public NotificationType getType() {
    return type;
  }

  public String getContent() {
    return content;
  }

  private final java.util.List<NotificationAction> actions = new java.util.ArrayList<>();

  public Notification addAction(NotificationAction action) {
    actions.add(action);
    return this;
  }

  public void expire() {
    NotificationsManager.getNotificationsManager().remove(this);
  }
}
