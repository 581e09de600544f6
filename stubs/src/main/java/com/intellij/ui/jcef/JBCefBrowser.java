// Stand-in for the host IDE platform: an embedded browser and the panel it paints in.
package com.intellij.ui.jcef;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public class JBCefBrowser {
  private final MyPanel component = new MyPanel();

  public JPanel getComponent() {
    return component;
  }

  public static class MyPanel extends JPanel {
    public MyPanel() {
      super(new BorderLayout());
    }
  }
}
