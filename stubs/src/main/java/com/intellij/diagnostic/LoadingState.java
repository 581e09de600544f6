// Stand-in for the host IDE platform: the start-up stages; the host example is always fully started.
package com.intellij.diagnostic;

public enum LoadingState {
  APP_READY;

  public boolean isOccurred() {
    return true;
  }
}
