package com.intellij.ide.proxy;

// A session the account connects to.
public interface FeedbackSession {
}
