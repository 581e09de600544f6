package com.intellij.ide.proxy;

// The token text a ticket carries (TrialLicense's filter reads a value from it).
public final class LicenseToken {
  private final String text;

  public LicenseToken(String text) {
    this.text = text;
  }
}
