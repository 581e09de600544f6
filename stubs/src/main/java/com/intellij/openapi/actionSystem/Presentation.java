// Stand-in for the host IDE platform: how an action shows in a menu (enabled and visible).
package com.intellij.openapi.actionSystem;

public class Presentation {
  private boolean enabled = true;
  private boolean visible = true;

  public void setEnabledAndVisible(boolean value) { enabled = value; visible = value; }

  public boolean isEnabledAndVisible() { return enabled && visible; }

  private final java.util.Map<com.intellij.openapi.util.Key<?>, Object> clientProperties = new java.util.concurrent.ConcurrentHashMap<>();

  public boolean isEnabled() { return enabled; }

  public boolean isVisible() { return visible; }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(com.intellij.openapi.util.Key<T> key) { return (T)clientProperties.get(key); }

  public <T> void putClientProperty(com.intellij.openapi.util.Key<T> key, T value) {
    if (value == null) clientProperties.remove(key); else clientProperties.put(key, value);
  }

  public void setEnabled(boolean value) { enabled = value; }
}
