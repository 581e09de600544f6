package com.intellij.ide.proxy;

// Flow state read by the ide.proxy classes: non-null on the normal path.
final class ControlFlags {
  private static final String[] flags = new String[0];

  static String[] current() { return flags; }

  static String[] tokens() { return flags; }
}
