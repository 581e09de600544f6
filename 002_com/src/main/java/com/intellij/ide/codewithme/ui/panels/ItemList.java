/*
 * A JList of ListEntry items backed by the given list model, which keeps the DialogBackend it
 * reads from and a flag for expandable items.
 */
package com.intellij.ide.codewithme.ui.panels;

import com.intellij.ide.codewithme.ListEntry;
import com.intellij.ide.codewithme.ui.DialogBackend;
import javax.swing.DefaultListModel;
import javax.swing.JList;

// The product list of Callback2.
class ItemList extends JList<ListEntry> {
  final DialogBackend backend;
  private boolean expandableItemsEnabled;

  /**
   * The key is accepted but not stored.
   */
  ItemList(DefaultListModel<ListEntry> model, DialogBackend backend, long key) {
    super(model);
    this.backend = backend;
  }

  /**
   * Only records the value in the field.
   */
  void setExpandableItemsEnabled(boolean enabled) {
    expandableItemsEnabled = enabled;
  }
}
