package com.intellij.ide.proxy;

// The client session that remote action nodes belong to.
public interface CollabSession {
}
