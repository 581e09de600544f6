package com.intellij.ide.remote.proxy;

// The backend behind the remote-session dialogs: names items, holds their licence sources and is told of choices.
public interface Backend {
}
