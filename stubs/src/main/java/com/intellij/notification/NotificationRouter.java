// Stand-in for the host IDE platform: an extension that may take over showing a notification.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public interface NotificationRouter {
  boolean routeNotification(Notification notification, Project project);
}
