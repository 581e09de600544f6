// Stand-in for the host IDE platform: message dialogs; headless they print the message.
package com.intellij.openapi.ui;

import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public final class Messages {
  private Messages() {
  }

  public static void showErrorDialog(String message, String title) {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
  }
}
