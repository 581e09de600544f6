// Stand-in for the host IDE platform: the vendor account service and the results it gives.
package com.intellij.ui;

import java.util.List;

public interface JBAccountInfoService {
  enum LoginMode { AUTO, BROWSER }

  record JBAData(String id, String loginName, String email, String presentableName) {
  }

  record JbaServiceConfiguration(String accountUrl) {
    /**
     * This stub keeps only accountUrl and ignores the other three arguments, which the platform's
     * record keeps.
     */
    public JbaServiceConfiguration(String configServiceUrl, String accountUrl, String circleUrl, List<JbaOAuthProvider> providers) {
      this(accountUrl);
    }
  }

  record JbaOAuthProvider(String id, String name, String authApi, String registerAccountUrl) {
  }

  enum LicenseKind { TRIAL, FREE, STANDARD }

  enum LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  enum LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  record JbaLicense(String licenseId, String productCode, LicenseKind kind, LicenseeType licenseeType, LicensePack pack,
                    String licensedTo, java.time.Instant expiresOn) {
  }

  interface AuthStateListener {
    com.intellij.util.messages.Topic<AuthStateListener> TOPIC = new com.intellij.util.messages.Topic<>(AuthStateListener.class);

    void authStateChanged(JBAData data);
  }

  record LoginResult(JBAData user, String error) {
  }

  record LicenseListResult(List<String> licenses, String error) {
    public static final class LicenseList {
      private final List<JbaLicense> licenses;

      public LicenseList(List<JbaLicense> licenses) {
        this.licenses = licenses;
      }

      public List<JbaLicense> getLicenses() {
        return licenses;
      }
    }
  }

  record AgreementAcceptanceResult(boolean accepted, String error) {
  }
}
