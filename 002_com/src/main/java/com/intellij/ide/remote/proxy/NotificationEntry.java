package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.model.NotificationModelEntry;

// An action entry of a parsed notification: its caption and the URL it opens.
record NotificationEntry(String caption, String url) implements NotificationModelEntry {
}
