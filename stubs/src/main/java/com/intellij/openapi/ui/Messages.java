// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.ui;

import javax.swing.JOptionPane;
import java.awt.GraphicsEnvironment;

public final class Messages {
  private Messages() {
  }

  /** Shows an error dialog, or prints the message where there is no screen. */
  public static void showErrorDialog(String message, String title) {
    if (GraphicsEnvironment.isHeadless()) System.err.println(title + ": " + message);
    else JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
  }

  public static void showInfoMessage(String message, String title) {
    if (GraphicsEnvironment.isHeadless()) System.out.println(title + ": " + message);
    else JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
  }
}
