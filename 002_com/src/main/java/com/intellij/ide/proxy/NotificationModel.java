package com.intellij.ide.proxy;

// A notification parsed from its XML (NotificationUtil.parseNotification); read through ReflectionBridge.
public interface NotificationModel {
}
