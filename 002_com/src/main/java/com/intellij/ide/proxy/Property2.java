package com.intellij.ide.proxy;

// The name of one claim of a token response, typed by its value (Descriptor's claim keys).
final class Property2<T> {
  private final String name;

  Property2(String name) {
    this.name = name;
  }
}
