// Stand-in for the host IDE platform: a mutable holder of one value.
package com.intellij.openapi.util;

public class Ref<T> {
  private T value;

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
