package com.intellij.ide.remote.proxy;

import com.intellij.ide.proxy.NotificationComponent;
import com.intellij.ide.proxy.NotificationModel;

import java.util.List;

// A notification parsed from its XML: component, caption, title, text and action entries.
record ParsedNotification(NotificationComponent component, String caption, String title, String text, List entries)
    implements NotificationModel {
}
