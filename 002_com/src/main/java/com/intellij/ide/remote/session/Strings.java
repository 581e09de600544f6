package com.intellij.ide.remote.session;

// Flow state read by RemoteActionPanel: non-null on the normal path.
final class Strings {
  private static final String[] flags = new String[0];

  static String[] load() { return flags; }
}
