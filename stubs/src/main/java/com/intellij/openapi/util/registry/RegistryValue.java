// Stand-in for the host IDE platform: one registry key, read from the system property of the same name.
package com.intellij.openapi.util.registry;

import java.awt.Color;

public final class RegistryValue {
  private final String key;

  RegistryValue(String key) {
    this.key = key;
  }

  public boolean asBoolean() {
    return Boolean.getBoolean(key);
  }

  public int asInteger() {
    return Integer.getInteger(key, 0);
  }

  public Color asColor(Color defaultValue) {
    String value = System.getProperty(key);
    return value == null ? defaultValue : Color.decode(value);
  }

  /** Values come from system properties, which do not change while this host runs: there is nothing to tell the listener. */
  public void addListener(RegistryValueListener listener, com.intellij.openapi.Disposable parent) {
  }
}
