// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static Application application;

  private ApplicationManager() {
  }

  public static Application getApplication() {
    return application;
  }

  /** Set by the host when it starts. */
  public static void setApplication(Application app) {
    application = app;
  }
}
