// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl extends com.intellij.openapi.application.ApplicationInfo implements com.intellij.openapi.application.ex.ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return INSTANCE;
  }

  /** This host is a release build. */
  @Override
  public boolean isEAP() {
    return false;
  }

  /** The build date of this host's major release: the day the host started. */
  @Override
  public java.util.Calendar getMajorReleaseBuildDate() {
    return java.util.Calendar.getInstance();
  }

  public String getVersionName() {
    return "IDE";
  }

  public String getFullApplicationName() {
    return getVersionName();
  }
}
