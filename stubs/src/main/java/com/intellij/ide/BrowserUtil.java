// Stand-in for the host IDE platform: opens URLs; this host has no browser, it records the last URL asked for.
package com.intellij.ide;

public final class BrowserUtil {
  private static volatile String lastUrl;

  private BrowserUtil() {
  }

  public static void browse(String url) { lastUrl = url; }

  public static String getLastUrl() { return lastUrl; }
}
