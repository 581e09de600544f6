// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.application.ex;

public final class ApplicationManagerEx {
  private ApplicationManagerEx() {
  }

  public static boolean isInIntegrationTest() {
    return false;
  }
}
