package com.intellij.core.settings;

// Settings handed to NotificationUtil.showInProductDialog; read there only through ReflectionBridge.
public class NotificationSettings {
}
