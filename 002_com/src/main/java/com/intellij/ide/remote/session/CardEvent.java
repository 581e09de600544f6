package com.intellij.ide.remote.session;

// Which card of the session dialog is shown.
public interface CardEvent {
}
