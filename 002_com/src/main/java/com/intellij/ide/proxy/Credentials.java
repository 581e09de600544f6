package com.intellij.ide.proxy;

// The credentials of an account session.
public interface Credentials {
}
