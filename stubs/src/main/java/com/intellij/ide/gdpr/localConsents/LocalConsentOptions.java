// Stand-in for the host IDE platform: consents stored on this machine (this stand-in keeps none).
package com.intellij.ide.gdpr.localConsents;

public final class LocalConsentOptions {
  public static final LocalConsentOptions INSTANCE = new LocalConsentOptions();

  private LocalConsentOptions() {
  }

  public void setTraceDataCollectionNonComPermission(boolean permission) {
  }
}
