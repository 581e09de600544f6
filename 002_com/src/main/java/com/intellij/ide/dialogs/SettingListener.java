package com.intellij.ide.dialogs;

// Told when a session setting changes.
interface SettingListener {
}
