package com.intellij.ide.remote.proxy;

/** The model that a page model belongs to. */
public interface Bindings {
}
