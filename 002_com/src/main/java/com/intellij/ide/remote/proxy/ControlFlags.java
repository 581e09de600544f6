package com.intellij.ide.remote.proxy;

// Flow state read by the remote-proxy dialogs: non-null on the normal path.
final class ControlFlags {
  private static final int[] flags = new int[0];

  static int[] current() { return flags; }
}
