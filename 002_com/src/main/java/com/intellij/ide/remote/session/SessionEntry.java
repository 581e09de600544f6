package com.intellij.ide.remote.session;

// An entry of a session page with its text.
public interface SessionEntry {
  String getText();
}
