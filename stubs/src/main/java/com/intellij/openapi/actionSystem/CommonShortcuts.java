// Stand-in for the host IDE platform: shortcut sets used everywhere.
package com.intellij.openapi.actionSystem;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

public final class CommonShortcuts {
  public static final ShortcutSet ESCAPE = new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
  public static final ShortcutSet ENTER = new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

  private CommonShortcuts() {
  }

  public static ShortcutSet getMoveUp() {
    // Fixed to Up here; the platform reads the keymap's bindings.
    return new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
  }

  public static ShortcutSet getMoveDown() {
    return new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
  }
}
