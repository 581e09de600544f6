package com.intellij.ide.remote.proxy;

// The signed-in account as the account code reads it (Descriptor parses it from an ID token).
public interface AccountInfo {
}
