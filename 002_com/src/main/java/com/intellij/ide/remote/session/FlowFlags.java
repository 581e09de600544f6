package com.intellij.ide.remote.session;

// Flow state read by the remote-session page models: non-null on the normal path.
final class FlowFlags {
  private static final String[] flags = new String[0];

  static String[] current() { return flags; }
}
