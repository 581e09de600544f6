package com.intellij.ide.proxy;

// The signed-in account's session (RemoteSessionProxy is made for one).
public interface AccountSession {
}
