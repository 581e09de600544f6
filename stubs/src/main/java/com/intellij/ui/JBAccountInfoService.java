// Stand-in for the host IDE platform: the vendor account service and the results it gives.
package com.intellij.ui;

import java.util.List;

public interface JBAccountInfoService {
  enum LoginMode { AUTO, BROWSER }

  record JBAData(String id, String loginName, String email, String presentableName) {
  }

  record JbaServiceConfiguration(String accountUrl) {
  }

  record LoginResult(JBAData user, String error) {
  }

  record LicenseListResult(List<String> licenses, String error) {
  }

  record AgreementAcceptanceResult(boolean accepted, String error) {
  }
}
