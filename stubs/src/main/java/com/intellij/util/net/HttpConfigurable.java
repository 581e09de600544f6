// Stand-in for the host IDE platform: the proxy settings page.
package com.intellij.util.net;

import javax.swing.JComponent;

public class HttpConfigurable {
  /** The host has no settings window: editing answers that nothing changed. */
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
