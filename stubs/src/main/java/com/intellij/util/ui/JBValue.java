// Stand-in for the host IDE platform: a size in unscaled pixels, scaled when read.
package com.intellij.util.ui;

public class JBValue {
  private final float value;

  public JBValue(float value) {
    this.value = value;
  }

  public float getFloat() {
    return JBUI.scale((int)value);
  }

  public int get() {
    return JBUI.scale((int)value);
  }
}
