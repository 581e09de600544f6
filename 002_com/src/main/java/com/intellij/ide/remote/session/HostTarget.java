package com.intellij.ide.remote.session;

// Marks a page view-model of the host side.
public interface HostTarget {
}
