package com.intellij.ide.remote.session;

// Flow state read by ActionRunner: non-null on the normal path.
final class SessionState {
  private static final String[] flags = new String[0];

  static String[] current() { return flags; }
}
