package com.intellij.ide.remote.session;

// An event that changes the card a page of the session dialog shows.
public interface CardEvent {
}
