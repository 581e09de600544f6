// Stand-in for the host IDE platform: an action shown on a notification.
package com.intellij.notification;

public abstract class NotificationAction {
}
