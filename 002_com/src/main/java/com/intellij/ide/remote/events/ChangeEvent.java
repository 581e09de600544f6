package com.intellij.ide.remote.events;

// Tells a page model that its product list changed.
public interface ChangeEvent {
}
