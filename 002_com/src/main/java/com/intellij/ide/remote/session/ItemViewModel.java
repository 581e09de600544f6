package com.intellij.ide.remote.session;

// The page model of one product item of the session dialog.
public interface ItemViewModel {
}
