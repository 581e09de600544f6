// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.platform.frontend.split;

public final class FrontendProcessInfo {
  private FrontendProcessInfo() {
  }

  /** This frontend is a plain client, not the controller of an unattended host. */
  public static boolean isController() {
    return false;
  }
}
