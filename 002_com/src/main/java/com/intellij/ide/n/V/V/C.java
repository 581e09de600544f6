// Project-own base of the licence dialog's card panels (D): a panel bound to its model, shaped from D's calls only.
package com.intellij.ide.n.V.V;

import com.intellij.ui.components.JBPanel;

abstract class C<M> extends JBPanel<C<M>> {
  /** The flow marker the obfuscated subclasses read (null on the normal path). */
  private static String[] marker;
  final M model;

  C(int keyHigh, char keyMid, short keyLow, M model) {
    this.model = model;
  }

  /** Lays out the panel's content. */
  abstract void g(int keyHigh, char keyMid, short keyLow);

  static String[] V() {
    return marker;
  }
}
