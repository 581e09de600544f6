// Stand-in for the host IDE platform: a named set of text attributes.
package com.intellij.openapi.editor.colors;

public final class TextAttributesKey {
  private final String name;

  private TextAttributesKey(String name) {
    this.name = name;
  }

  public static TextAttributesKey createTextAttributesKey(String name) {
    return new TextAttributesKey(name);
  }

  public String getExternalName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextAttributesKey k && k.name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }
}
