// Stand-in for the host IDE platform: a pointer that may be dereferenced later (null once the target is gone).
package com.intellij.model;

public interface Pointer<T> {
  T dereference();

  static <T> Pointer<T> hardPointer(T value) {
    return () -> value;
  }
}
