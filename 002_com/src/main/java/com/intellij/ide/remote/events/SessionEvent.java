package com.intellij.ide.remote.events;

// An event of the running session that ModelBinder forwards to the page models.
public interface SessionEvent {
}
