// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;

public interface ActionToolbar {
  JComponent getComponent();
}
