// Stand-in for the host IDE platform: an editor colour scheme, here only its font settings.
package com.intellij.openapi.editor.colors;

public class EditorColorsScheme {
  private final FontPreferences fontPreferences = new FontPreferences();

  public FontPreferences getFontPreferences() {
    return fontPreferences;
  }
}
