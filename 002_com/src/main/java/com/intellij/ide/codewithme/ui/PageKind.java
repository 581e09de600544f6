package com.intellij.ide.codewithme.ui;

// The kind of a dialog page; its constants are read through ReflectionBridge.
public final class PageKind {
}
