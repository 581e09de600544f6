package com.intellij.ide.remote.session;

// The handle of a running remote session that page models listen to.
public interface RemoteHandle {
}
