package com.intellij.ide.remote.session;

// An event that changes the card a page shows.
public interface CardEvent {
}
