package com.intellij.ide.remote.session;

// Marks a page view-model of the client side.
public interface ClientTarget {
}
