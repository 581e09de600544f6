package com.intellij.ide.remoteproxy;

// Base of a decorator: holds the delegate it forwards to.
class BaseProxy<T> {
  protected final T delegate;

  BaseProxy(T delegate) {
    this.delegate = delegate;
  }
}
