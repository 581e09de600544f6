package com.intellij.ide.remote.feedback;

// The state of the feedback a session page asks for.
public enum FeedbackState {
  NONE, REQUESTED, SENT
}
