// Stand-in for the host IDE platform: the text antialiasing chosen for UI or editor text, as an AWT hint value.
package com.intellij.ide.ui;

import java.awt.RenderingHints;

public enum AntialiasingType {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB),
  GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
  OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  private final Object hint;

  AntialiasingType(Object hint) {
    this.hint = hint;
  }

  /** The hint of the setting for the editor or the UI (system properties editor.antialiasing / ide.antialiasing, default GREYSCALE). */
  public static Object getKeyForCurrentScope(boolean inEditor) {
    String value = System.getProperty(inEditor ? "editor.antialiasing" : "ide.antialiasing", GREYSCALE.name());
    return valueOf(value).hint;
  }
}
