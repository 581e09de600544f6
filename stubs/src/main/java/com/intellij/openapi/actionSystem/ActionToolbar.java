// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;

public interface ActionToolbar {
  JComponent getComponent();

  java.awt.Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new java.awt.Dimension(22, 22);

  /** The toolbar whose component holds [component], if any. */
  static ActionToolbar findToolbarBy(java.awt.Component component) {
    for (java.awt.Component c = component; c != null; c = c.getParent()) {
      if (c instanceof ActionToolbar toolbar) return toolbar;
    }
    return null;
  }

  /** Asks the toolbar's actions to update their presentations; a toolbar with nothing to update does nothing. */
  default void updateActionsAsync() {
  }
}
