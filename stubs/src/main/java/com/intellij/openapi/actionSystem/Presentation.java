// Stand-in for the host IDE platform: how an action shows in a menu (enabled and visible).
package com.intellij.openapi.actionSystem;

public class Presentation {
  private boolean enabled = true;
  private boolean visible = true;

  public boolean isEnabledAndVisible() { return enabled && visible; }

  private final java.util.Map<com.intellij.openapi.util.Key<?>, Object> clientProperties = new java.util.concurrent.ConcurrentHashMap<>();

  public boolean isEnabled() { return enabled; }

  public boolean isVisible() { return visible; }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(com.intellij.openapi.util.Key<T> key) { return (T)clientProperties.get(key); }

  /** Sets a value of the action's own; listeners hear of it under the key's name. */
  public <T> void putClientProperty(com.intellij.openapi.util.Key<T> key, T value) {
    Object old = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
    changes.firePropertyChange(key.toString(), old, value);
  }

  /**
   * No change event fires here, unlike the platform, which tells listeners under the name enabled.
   */
  public void setEnabled(boolean value) { enabled = value; }

  public static final String PROP_TEXT = "text";
  public static final String PROP_DESCRIPTION = "description";
  public static final String PROP_ICON = "icon";

  private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);
  private String text;
  private String description;
  private javax.swing.Icon icon;

  public String getText() { return text; }

  public void setText(String text) {
    String old = this.text;
    // Kept as given; the platform's setText also strips a mnemonic marker from the text.
    this.text = text;
    changes.firePropertyChange(PROP_TEXT, old, text);
  }

  public String getDescription() { return description; }

  public void setDescription(String description) {
    String old = this.description;
    this.description = description;
    changes.firePropertyChange(PROP_DESCRIPTION, old, description);
  }

  public javax.swing.Icon getIcon() { return icon; }

  public void setIcon(javax.swing.Icon icon) {
    javax.swing.Icon old = this.icon;
    this.icon = icon;
    changes.firePropertyChange(PROP_ICON, old, icon);
  }

  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }
}
