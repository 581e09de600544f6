package com.intellij.ide.proxy;

// The account id a licence access is asked for (TrialLicense's filter).
public final class LicenseKey {
  private final String accountId;

  public LicenseKey(String accountId) {
    this.accountId = accountId;
  }
}
