// Stand-in for the host IDE platform: the base of modal dialogs, holding a root pane.
package com.intellij.openapi.ui;

import javax.swing.JRootPane;

public abstract class DialogWrapper {
  private final JRootPane rootPane = new JRootPane();

  public JRootPane getRootPane() { return rootPane; }
}
