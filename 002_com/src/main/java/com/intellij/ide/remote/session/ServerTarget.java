package com.intellij.ide.remote.session;

// Marks a page view-model of the server side.
public interface ServerTarget {
}
