// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.ui;

import javax.swing.JOptionPane;
import java.awt.GraphicsEnvironment;

public final class Messages {
  public static final int OK = JOptionPane.OK_OPTION;

  private Messages() {
  }

  public static javax.swing.Icon getWarningIcon() {
    return javax.swing.UIManager.getIcon("OptionPane.warningIcon");
  }

  /** Asks OK/Cancel; where there is no screen nobody can agree, so the answer is Cancel. */
  public static int showOkCancelDialog(com.intellij.openapi.project.Project project, String message, String title,
                                       String okText, String cancelText, javax.swing.Icon icon) {
    if (GraphicsEnvironment.isHeadless()) return JOptionPane.CANCEL_OPTION;
    Object[] options = {okText, cancelText};
    int choice = JOptionPane.showOptionDialog(null, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
                                              icon, options, options[0]);
    return choice == 0 ? OK : JOptionPane.CANCEL_OPTION;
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

  public static javax.swing.Icon getErrorIcon() {
    return javax.swing.UIManager.getIcon("OptionPane.errorIcon");
  }

  /** Shows a message, or prints it where there is no screen. */
  public static void showMessageDialog(com.intellij.openapi.project.Project project, String message, String title, javax.swing.Icon icon) {
    if (GraphicsEnvironment.isHeadless()) System.err.println(title + ": " + message);
    else JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE, icon);
  }
}
