package com.intellij.ide.remote.session;

// A page view-model of the remote-session dialog.
public interface ItemViewModel {
}
