package com.intellij.ide.remote.proxy;

// The controller of the remote-session dialog that a page panel is given.
public interface Controller {
}
