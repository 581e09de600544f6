// Stand-in for the host IDE platform: the popup factory's editor key for the position a popup is anchored at.
package com.intellij.ui.popup;

import com.intellij.openapi.editor.VisualPosition;
import com.intellij.openapi.util.Key;

public final class PopupFactoryImpl {
  public static final Key<VisualPosition> ANCHOR_POPUP_POSITION = Key.create("popup.anchor.position");

  private PopupFactoryImpl() {
  }
}
