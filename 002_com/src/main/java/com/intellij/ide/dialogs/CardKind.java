package com.intellij.ide.dialogs;

// The kind of a dialog card; its constants are read through ReflectionBridge.
public final class CardKind {
}
