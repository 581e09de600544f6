package com.intellij.ide.remote.session;

// Flow state read by ModelBinder: non-null on the normal path.
final class SessionFlags {
  private static final String[] flags = new String[0];

  static String[] current() { return flags; }
}
