/*
 * Base of a dialog page that keeps its PageKind and the view-model it shows; subclasses lay out
 * their content in initialize.
 */
package com.intellij.ide.codewithme.ui.panels;

import com.intellij.ide.codewithme.ui.PageKind;
import com.intellij.ide.remote.session.ItemViewModel;
import com.intellij.ui.components.JBPanel;

// Base of a dialog page that shows one view-model.
abstract class ModelPanel<T extends ItemViewModel> extends JBPanel<ModelPanel<T>> {
  final PageKind kind;
  final T model;

  /**
   * The key is accepted but not stored.
   */
  ModelPanel(long key, PageKind kind, T model) {
    this.kind = kind;
    this.model = model;
  }

  abstract void initialize(int keyHigh, char keyMiddle, short keyLow);
}
