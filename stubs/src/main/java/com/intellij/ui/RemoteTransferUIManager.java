// Stand-in for the host IDE platform: marks that say how a component (or editor) may be sent to a remote client (nothing sets them here).
package com.intellij.ui;

public final class RemoteTransferUIManager {
  private RemoteTransferUIManager() {
  }

  public static boolean isBeControlizationForbiddenInLux(Object componentOrEditor) {
    return false;
  }

  public static boolean isWellBeControlizable(Object component) {
    return false;
  }

  public static boolean isPaintedQuickly(Object component) {
    return false;
  }
}
