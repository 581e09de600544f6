package com.intellij.ide.remote.proxy;

// The model the product list page belongs to.
public interface ProxyContext extends Bindings {
}
