package com.intellij.ide.remote;

// A licensed product or plug-in as the remote-session and licensing code pass it around.
public interface Item {
}
