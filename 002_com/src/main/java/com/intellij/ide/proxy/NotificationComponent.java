package com.intellij.ide.proxy;

// The kind of component a parsed notification belongs to (NotificationUtil.parseNotification).
public interface NotificationComponent {
}
