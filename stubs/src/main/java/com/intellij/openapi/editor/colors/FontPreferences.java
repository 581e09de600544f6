// Stand-in for the host IDE platform: the editor font family, size and sub-families.
package com.intellij.openapi.editor.colors;

public class FontPreferences {
  private volatile String fontFamily = "JetBrains Mono";
  private volatile float size = 13f;
  private volatile String regularSubFamily;
  private volatile String boldSubFamily;

  public String getFontFamily() { return fontFamily; }

  public void setFontFamily(String fontFamily) { this.fontFamily = fontFamily; }

  public float getSize2D(String fontFamily) { return size; }

  public String getRegularSubFamily() { return regularSubFamily; }

  public String getBoldSubFamily() { return boldSubFamily; }
}
