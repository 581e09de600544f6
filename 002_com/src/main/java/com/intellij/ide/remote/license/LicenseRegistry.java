package com.intellij.ide.remote.license;

import java.util.List;

// The licences of an account, read by AccountInfoLoader.convertLicenseList.
public class LicenseRegistry {
  private final List<Object> licenses;

  public LicenseRegistry(List<Object> licenses) {
    this.licenses = licenses;
  }

  public List<Object> getLicenses(long key) {
    return licenses;
  }
}
