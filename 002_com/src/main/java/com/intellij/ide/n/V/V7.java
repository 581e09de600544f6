// Project-own panel of the licence list renderer l: a group header above a row, shaped from l's call only.
package com.intellij.ide.n.V;

import java.awt.LayoutManager;
import javax.swing.JPanel;

final class V7 extends JPanel {
  private final l renderer;

  V7(l renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
  }
}
