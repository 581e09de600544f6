// Stand-in for the host IDE platform: the product's names.
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() { return INSTANCE; }

  public String getLowercaseProductName() { return "idea"; }

  public String getFullProductName() { return "IDE"; }
}
