package com.intellij.ide.dialogs;

// A source of feedback/session tasks (implemented by RemoteSessionProxy).
public interface FeedbackSource {
}
