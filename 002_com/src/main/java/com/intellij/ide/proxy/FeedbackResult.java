package com.intellij.ide.proxy;

// The flags a session setting is initialised with.
public interface FeedbackResult {
}
