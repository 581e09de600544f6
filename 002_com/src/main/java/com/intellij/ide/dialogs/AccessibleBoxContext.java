/*
 * Reports an AccessibleBox to assistive tools with the filler role, an empty state set and no
 * index in its parent. Children are counted and fetched straight from the box's components.
 */
package com.intellij.ide.dialogs;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import java.util.Locale;

// The accessible context of an AccessibleBox: a filler with the box's children.
final class AccessibleBoxContext extends AccessibleContext {
  private final AccessibleBox box;

  AccessibleBoxContext(AccessibleBox box) {
    this.box = box;
  }

  @Override
  public AccessibleRole getAccessibleRole() { return AccessibleRole.FILLER; }

  /**
   * A new empty set is returned on each call, so no states are ever reported.
   */
  @Override
  public AccessibleStateSet getAccessibleStateSet() { return new AccessibleStateSet(); }

  /**
   * -1 is the AccessibleContext value for "no index in parent".
   */
  @Override
  public int getAccessibleIndexInParent() { return -1; }

  @Override
  public int getAccessibleChildrenCount() { return box.getComponentCount(); }

  @Override
  public Accessible getAccessibleChild(int i) {
    // A child component that does not implement Accessible is returned as null, so the count can
    // include positions that yield no child.
    return box.getComponent(i) instanceof Accessible accessible ? accessible : null;
  }

  @Override
  public Locale getLocale() { return box.getLocale(); }
}
