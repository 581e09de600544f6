// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.idea;

public final class AppMode {
  private AppMode() {
  }

  /** This host runs as a plain IDE. */
  public static boolean isRemoteDevHost() {
    return false;
  }
}
