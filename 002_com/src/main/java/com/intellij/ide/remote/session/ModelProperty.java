package com.intellij.ide.remote.session;

/** Names one observable property of a page model; compared by identity. */
public final class ModelProperty<T> {
}
