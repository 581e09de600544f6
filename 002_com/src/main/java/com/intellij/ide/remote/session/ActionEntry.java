package com.intellij.ide.remote.session;

// One action of an action list of the session dialog.
public interface ActionEntry {
}
