package com.intellij.ide.proxy;

// The licensing backend of one connection (ModelService keeps one per session; ReflectiveProxy reads its reporter
// registration); its static flags are the flow state of the ide.proxy classes: non-null on the normal path.
public class StringTable {
  private static final String[] flags = new String[0];

  static String[] controlFlags() { return flags; }

  static String[] entries() { return flags; }
}
