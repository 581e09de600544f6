/*
 * Base of a dialog page that keeps its PanelKind and Presenter for subclasses, which lay out their
 * content in initialize.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.remote.session.PanelKind;
import com.intellij.ide.remote.session.Presenter;
import com.intellij.ui.components.JBPanel;

// Base of a dialog page that shows a Presenter.
abstract class BasePanel<T extends Presenter> extends JBPanel<BasePanel<T>> {
  final PanelKind kind;
  final Presenter presenter;

  /**
   * The key is accepted but not stored.
   */
  BasePanel(long key, PanelKind kind, Presenter presenter) {
    this.kind = kind;
    this.presenter = presenter;
  }

  abstract void initialize(int keyHigh, char keyMiddle, short keyLow);
}
