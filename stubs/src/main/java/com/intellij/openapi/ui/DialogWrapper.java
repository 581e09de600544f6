// Stand-in for the host IDE platform: the base of modal dialogs, holding a root pane.
package com.intellij.openapi.ui;

import javax.swing.JRootPane;

public abstract class DialogWrapper {
  private final JRootPane rootPane = new JRootPane();

  private final javax.swing.JPanel contentPanel = new javax.swing.JPanel();
  private java.awt.Window window;

  public JRootPane getRootPane() { return rootPane; }

  public javax.swing.JPanel getContentPanel() { return contentPanel; }

  public java.awt.Window getWindow() {
    if (window == null) {
      window = new javax.swing.JDialog();
    }
    return window;
  }

  private String title;
  private boolean resizable = true;
  private boolean shown;

  public void setTitle(String title) { this.title = title; }

  public String getTitle() { return title; }

  public void setResizable(boolean resizable) { this.resizable = resizable; }

  public void setSize(int width, int height) { getWindow().setSize(width, height); }

  /** The host has no screen for dialogs: showing one only records that it was shown. */
  public void show() { shown = true; }

  public boolean isShowing() { return shown; }
}
