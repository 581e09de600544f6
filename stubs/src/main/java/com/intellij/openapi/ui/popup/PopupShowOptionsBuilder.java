// Stand-in for the host IDE platform: where a popup is to be shown, relative to an owner or the screen.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.AnchoredPoint;
import java.awt.Component;

public class PopupShowOptionsBuilder {
  private Component owner;
  private AnchoredPoint.Anchor ownerAnchor;
  private AnchoredPoint.Anchor popupAnchor = AnchoredPoint.Anchor.TOP_LEFT;
  private int screenX;
  private int screenY;

  public PopupShowOptions build() {
    return new PopupShowOptions(owner, ownerAnchor, popupAnchor, screenX, screenY);
  }

  public record PopupShowOptions(Component owner, AnchoredPoint.Anchor ownerAnchor, AnchoredPoint.Anchor popupAnchor, int screenX, int screenY) {
    public Component getOwner() { return owner; }
  }
}
