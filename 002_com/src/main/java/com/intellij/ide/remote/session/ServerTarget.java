package com.intellij.ide.remote.session;

// A page model on the server side of a session.
public interface ServerTarget {
}
