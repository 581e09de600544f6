// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  private PluginManagerCore() {
  }

  public static boolean isRunningFromSources() {
    return false;
  }

  // The stand-in knows no vendor list: no vendor counts as the platform's own.
  public static boolean isDevelopedByJetBrains(String vendor) {
    return false;
  }
}
