// Stand-in for the host IDE platform: installs helpers (speed search) on trees.
package com.intellij.ui;

import javax.swing.JTree;

public class TreeUIHelper {
  private static final TreeUIHelper INSTANCE = new TreeUIHelper();

  public static TreeUIHelper getInstance() {
    return INSTANCE;
  }

  /** This host has no speed search: the tree keeps Swing's own prefix search. */
  public void installTreeSpeedSearch(JTree tree) {
  }
}
