package com.intellij.ide.statistics;

// Flow state read by EventLogProxy: null on the normal path.
final class StateHolder {
  private static int[] state;

  static int[] getState() {
    return state;
  }

  static void setState(int[] value) {
    state = value;
  }
}
