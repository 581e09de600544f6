// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  /** This host is a release build. */
  public boolean isEAP() {
    return false;
  }

  public String getVersionName() {
    return "IDE";
  }
}
