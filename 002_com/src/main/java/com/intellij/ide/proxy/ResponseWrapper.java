package com.intellij.ide.proxy;

// Holds a value that a session response delivers later.
public final class ResponseWrapper<T> {
  private volatile T value;

  public T get() { return value; }

  public void set(T value) { this.value = value; }
}
