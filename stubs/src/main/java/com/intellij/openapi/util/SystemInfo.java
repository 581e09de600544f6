// Stand-in for the host IDE platform: the operating system the IDE runs on.
package com.intellij.openapi.util;

public final class SystemInfo {
  private SystemInfo() {
  }

  public static final boolean isWindows = SystemInfoRt.isWindows;
}
