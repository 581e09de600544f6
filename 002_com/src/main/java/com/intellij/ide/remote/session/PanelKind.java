package com.intellij.ide.remote.session;

// The kind of a page panel; its constants are read through ReflectionBridge.
public final class PanelKind {
}
