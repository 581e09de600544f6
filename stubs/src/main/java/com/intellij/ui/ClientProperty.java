// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.ui;

import com.intellij.openapi.util.Key;

import javax.swing.JComponent;

/** Typed client properties of a Swing component. */
public final class ClientProperty {
  private ClientProperty() {
  }

  @SuppressWarnings("unchecked")
  public static <T> T get(JComponent component, Key<T> key) {
    return (T)component.getClientProperty(key);
  }

  public static <T> void put(JComponent component, Key<T> key, T value) {
    component.putClientProperty(key, value);
  }

  public static void remove(JComponent component, Key<?> key) {
    component.putClientProperty(key, null);
  }
}
