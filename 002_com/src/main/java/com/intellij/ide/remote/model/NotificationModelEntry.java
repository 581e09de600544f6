package com.intellij.ide.remote.model;

// One action entry of a parsed notification; read through ReflectionBridge.
public interface NotificationModelEntry {
}
