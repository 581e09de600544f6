package com.intellij.ide.license;

// The product version the default licensing reporter is made for (ModelService).
public final class LicenseRequest {
  private final long key;
  private final String version;

  public LicenseRequest(long key, String version) {
    this.key = key;
    this.version = version;
  }
}
