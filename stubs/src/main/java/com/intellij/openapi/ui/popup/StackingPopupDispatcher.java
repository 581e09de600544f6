// Stand-in for the host IDE platform: the stack of popups that are showing (this host opens none itself; a hidden popup leaves it).
package com.intellij.openapi.ui.popup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StackingPopupDispatcher {
  private static final StackingPopupDispatcher INSTANCE = new StackingPopupDispatcher();
  private final List<JBPopup> popups = new CopyOnWriteArrayList<>();

  public static StackingPopupDispatcher getInstance() {
    return INSTANCE;
  }

  public void onPopupHidden(JBPopup popup) {
    popups.remove(popup);
  }
}
