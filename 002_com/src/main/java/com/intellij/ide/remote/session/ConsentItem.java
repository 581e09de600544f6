package com.intellij.ide.remote.session;

// One option a session may be shared with (RemoteSessionPanel keeps a set of them).
public interface ConsentItem {
}
