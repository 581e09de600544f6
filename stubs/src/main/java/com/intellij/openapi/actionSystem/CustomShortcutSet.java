// Stand-in for the host IDE platform: a shortcut set of given key strokes.
package com.intellij.openapi.actionSystem;

import java.util.List;
import javax.swing.KeyStroke;

public class CustomShortcutSet implements ShortcutSet {
  private final List<KeyStroke> keyStrokes;

  public CustomShortcutSet(KeyStroke... keyStrokes) {
    this.keyStrokes = List.of(keyStrokes);
  }

  public List<KeyStroke> getKeyStrokes() {
    return keyStrokes;
  }
}
