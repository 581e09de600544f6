// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.ui.popup;

public interface JBPopup {
  void cancel();

  default boolean isVisible() {
    return true;
  }
}
