package com.intellij.ide.remote.proxy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Icon;
import javax.swing.JLabel;

// A clickable icon that runs an action (SubscriptionPromoPanel creates it directly, PermissionsPanel through ReflectionBridge).
public class ToggleButton extends JLabel {
  public ToggleButton(Icon icon) {
    super(icon);
  }

  public static ToggleButton create(long key, Object text, Icon icon, Runnable action) {
    ToggleButton button = new ToggleButton(icon);
    button.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        action.run();
      }
    });
    return button;
  }
}
