package com.intellij.ide.remote.proxy;

// A result the proxy dialog's panel creates for an item.
interface ComponentHandle {
}
