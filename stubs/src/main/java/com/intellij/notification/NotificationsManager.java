// Stand-in for the host IDE platform: keeps the notifications shown and not yet expired.
package com.intellij.notification;

import java.lang.reflect.Array;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();
  private final List<Notification> shown = new CopyOnWriteArrayList<>();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  void add(Notification notification) {
    shown.add(notification);
  }

  void remove(Notification notification) {
    shown.remove(notification);
  }

  /**
   * The project argument is ignored in this stub, while the platform narrows the result by
   * project.
   */
  @SuppressWarnings("unchecked")
  public <T extends Notification> T[] getNotificationsOfType(Class<T> type, Object project) {
    List<Notification> found = shown.stream().filter(type::isInstance).toList();
    return found.toArray((T[]) Array.newInstance(type, 0));
  }
}
