package com.intellij.ide.proxy;

// The caller's context handed through JsonDispatcher to its handlers.
public interface InvokeContext {
}
