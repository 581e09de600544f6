// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.ui.components;

import java.awt.LayoutManager;
import javax.swing.JPanel;

public class JBPanel<T extends JBPanel> extends JPanel {
  public JBPanel() {
    super();
  }

  public JBPanel(LayoutManager layout) {
    super(layout);
  }
}
