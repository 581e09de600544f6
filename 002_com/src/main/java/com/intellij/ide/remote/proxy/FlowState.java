package com.intellij.ide.remote.proxy;

// The flow marker ConfirmDialogs reads (null on the normal path).
final class FlowState {
  private static int[] state;

  private FlowState() {
  }

  static int[] current() {
    return state;
  }
}
