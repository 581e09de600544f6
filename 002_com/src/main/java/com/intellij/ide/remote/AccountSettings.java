package com.intellij.ide.remote;

// The account settings the licensing service hands out; its static flag is toggled only on the off-normal
// paths of AccountInfoLoader and LicenseServerPanel.
public class AccountSettings {
  private static boolean enabled;

  public static boolean isEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean value) {
    enabled = value;
  }
}
