package com.intellij.ide.remote.session;

/** The current value of a model property. */
final class PropertyValue<T> {
  final T value;

  PropertyValue(T value) {
    this.value = value;
  }

  T getValue() {
    return value;
  }
}
