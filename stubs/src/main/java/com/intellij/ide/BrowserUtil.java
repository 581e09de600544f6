// Stand-in for the host IDE platform: opens URLs; this host has no browser, so nothing opens.
package com.intellij.ide;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) { }
}
