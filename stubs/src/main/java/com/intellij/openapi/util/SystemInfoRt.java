// Stand-in for the host IDE platform: the operating system the IDE runs on.
package com.intellij.openapi.util;

public final class SystemInfoRt {
  private static final String OS_NAME = System.getProperty("os.name").toLowerCase();

  public static final boolean isWindows = OS_NAME.startsWith("windows");
  public static final boolean isUnix = !isWindows;
}
