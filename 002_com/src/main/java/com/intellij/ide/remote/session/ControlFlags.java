package com.intellij.ide.remote.session;

// Flow state read by ProxyErrorHelper: a non-null empty array on the normal path (also passed on as call arguments).
final class ControlFlags {
  private static final String[] flags = new String[0];

  static String[] flags() { return flags; }
}
