// Stand-in for the host IDE platform: paints the background of an action button by its press state.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionButtonComponent;
import java.awt.Color;
import java.awt.Graphics;
import javax.swing.JComponent;

public class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook();

  public void paintBackground(Graphics g, JComponent component) {
    int state = component instanceof ActionButtonComponent button ? button.getPopState() : ActionButtonComponent.NORMAL;
    if (state == ActionButtonComponent.NORMAL) return;
    g.setColor(state == ActionButtonComponent.PUSHED ? new Color(0xCFCFCF) : new Color(0xDFDFDF));
    g.fillRoundRect(0, 0, component.getWidth(), component.getHeight(), 6, 6);
  }

  public void updateUI() {
  }
}
