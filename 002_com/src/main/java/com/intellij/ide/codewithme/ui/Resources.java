package com.intellij.ide.codewithme.ui;

import com.intellij.ui.components.JBPanel;

// Base of a page panel that shows one view-model; also holds the flow state its subclasses read
// (under the four names they call it by).
public abstract class Resources<T> extends JBPanel<Resources<T>> {
  private static final String[] flags = new String[0];

  final T model;

  Resources(int keyHigh, char keyMiddle, short keyLow, T model) {
    this.model = model;
  }

  abstract void onEnabledChanged(int keyHigh, char keyMiddle, short keyLow);

  public static String[] current() { return flags; }

  public static String[] guardValues() { return flags; }

  public static String[] flags() { return flags; }

  public static String[] controlFlags() { return flags; }
}
